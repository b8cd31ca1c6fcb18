/*
 * Selectable background colours, each with a display name returned by toString and an opaque
 * libGDX Color built from its RGB values.
 */
package com.bririlix.puzzles.lightsup;

import com.badlogic.gdx.graphics.Color;

public enum PuzzleBackground {
    LAVENDER("Lavender", 0.9333f, 0.8666f, 1.0f),
    BUBBLEGUM("Bubble Gum", 0.9568f, 0.8f, 0.8314f),
    OAKBUFF("Oak Buff", 0.8117f, 0.6117f, 0.0f),
    BAKEDCLAY("Baked Clay", 0.6117f, 0.3372f, 0.2588f),
    PEACHBEIGE("Peach Beige", 0.8236f, 0.6431f, 0.59215f),
    PIRATEBLACK("Pirate Black", 0.1921f, 0.1921f, 0.2f);

    /**
     * Built once per constant and returned without a copy, so changes made by a caller affect
     * every user.
     */
    private Color color;
    private String name;

    private PuzzleBackground(String name, float r, float g, float b) {
        color = new Color();
        this.name = name;
        this.color.set(r, g, b, 1);
    }

    @Override
    public String toString() {
        return this.name;
    }

    public Color getColor() {
        return this.color;
    }
}
