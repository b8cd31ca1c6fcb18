package com.bririlix.puzzles.lightsup;

import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.math.Vector2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The tests' player: the phone with the game launched as a new process would start it, with the
 * given values stored in the preferences beforehand, and ways to find and tap what is shown.
 */
public class Player extends Phone {

    private static Object[] storedBefore;

    /** keyValues: preference key, value, key, value... stored before the launch. */
    public static Player launch(Object... keyValues) throws Exception {
        storedBefore = keyValues;
        return new Player();
    }

    /** Launches again, keeping what the last launch stored. */
    public static Player relaunch() throws Exception {
        storedBefore = null;
        return new Player();
    }

    private Player() throws Exception {
    }

    @Override
    protected void beforeCreate() {
        // This JVM keeps the game's singletons between launches: point the preferences at this
        // launch's storage, as a new process would.
        Preferences prefs = Gdx.app.getPreferences("canyonbunny.prefs");
        if (storedBefore != null) {
            prefs.clear();
            for (int i = 0; i < storedBefore.length; i += 2) {
                String key = (String) storedBefore[i];
                Object value = storedBefore[i + 1];
                if (value instanceof Integer) prefs.putInteger(key, (Integer) value);
                else if (value instanceof Float) prefs.putFloat(key, (Float) value);
                else prefs.putBoolean(key, (Boolean) value);
            }
            prefs.flush();
        }
        try {
            Field field = GamePreferences.class.getDeclaredField("prefs");
            field.setAccessible(true);
            field.set(GamePreferences.instance, prefs);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public BaseScreen current() {
        return (BaseScreen) LightsUpGame.instance.getScreen();
    }

    /** The visible actors of the current screen that match, in drawing order. */
    @SuppressWarnings("unchecked")
    public <T extends Actor> List<T> all(Class<T> kind, Predicate<T> match) {
        List<T> found = new ArrayList<>();
        collect(current().mainStage.getRoot(), kind, match, found);
        collect(current().uiStage.getRoot(), kind, match, found);
        return found;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Actor> void collect(Actor a, Class<T> kind, Predicate<T> match, List<T> found) {
        if (!a.isVisible()) return;
        if (kind.isInstance(a) && match.test((T) a)) found.add((T) a);
        if (a instanceof Group) for (Actor c : ((Group) a).getChildren()) collect(c, kind, match, found);
    }

    /** The first visible actor showing this image file. */
    public Actor image(String file) {
        List<Actor> found = all(Actor.class, a -> describe(a).contains(" image=" + file));
        assertNotNull("no " + file + " on\n" + screen(), found.isEmpty() ? null : found);
        return found.get(0);
    }

    /** The first visible label with this text. */
    public Label text(String text) {
        return all(Label.class, l -> l.getText().toString().equals(text)).get(0);
    }

    /** Opens the select box with this index on the screen and taps its item. */
    public void choose(int box, int item) throws InterruptedException {
        tap(all(SelectBox.class, b -> true).get(box));
        com.badlogic.gdx.scenes.scene2d.ui.List<?> list =
                all(com.badlogic.gdx.scenes.scene2d.ui.List.class, l -> true).get(0);
        Vector2 top = list.localToScreenCoordinates(new Vector2(list.getWidth() / 2, list.getHeight()));
        tap(top.x, top.y + (item + 0.5f) * list.getItemHeight());
        frames(12); // the list fades out
    }

    public boolean shows(String text) {
        return screen().contains(text);
    }

    public void tap(Actor a) throws InterruptedException {
        Vector2 centre = a.localToScreenCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
        tap(centre.x, centre.y);
    }

    public void tap(String imageFile) throws InterruptedException {
        tap(image(imageFile));
    }

    /** The Light Up cell at column x, row y. */
    public TileLU cell(int x, int y) {
        return all(TileLU.class, t -> t.xPos == x && t.yPos == y).get(0);
    }

    /** The level's or the tutorial's puzzle. */
    public Object puzzle() {
        return get(current(), "puzzle");
    }
}
