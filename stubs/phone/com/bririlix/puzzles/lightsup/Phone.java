// Stand-in for the phone's screen, touch, back key, network and GL renderer, which Robolectric
// lacks. It launches the real AndroidLauncher under Robolectric on a 720 x 1280 portrait screen,
// runs libGDX's renderer callbacks itself (surface created, changed, then one onDrawFrame a frame,
// the main looper's clock advanced by a frame's time before each), sends taps as MotionEvents to
// the game's view and lists what is on the current screen as text. Nothing is drawn. Its main()
// is the README's start: it reads commands from standard input.
package com.bririlix.puzzles.lightsup;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;

public class Phone {

    public static final int WIDTH = 720, HEIGHT = 1280, FRAME_MS = 16;

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher activity;
    public final AndroidGraphics graphics;
    private final javax.microedition.khronos.opengles.GL10 gl10 =
            glProxy(javax.microedition.khronos.opengles.GL10.class);
    private final NetworkInfo network;
    private boolean finishReported;
    private long lastFrame;
    private static int glHandles;

    public Phone() throws Exception {
        ShadowLog.stream = System.out;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // One app on the phone takes text/plain shares.
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        ComponentName messages = new ComponentName("com.example.messages", "com.example.messages.Share");
        packages.addActivityIfNotPresent(messages);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        packages.addIntentFilterForActivity(messages, filter);
        network = connectivity().getActiveNetworkInfo();

        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        beforeCreate();
        graphics.setGL20(glProxy(GL20.class));
        graphics.onSurfaceCreated(gl10, null);
        graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
        frames(2);
    }

    /** Runs once the app is initialised, before the game's create(); for the tests' set-up. */
    protected void beforeCreate() {
    }

    /** Answers the GL calls as a working GLES 2.0 driver would, drawing nothing. */
    @SuppressWarnings("unchecked")
    private static <T> T glProxy(Class<T> type) {
        // Unlike a real GLES 2.0 driver, this proxy never reports a failed shader compile or
        // program link. Each glGen or glCreate call gets the next value of one static counter,
        // shared by every Phone in the JVM. Every other int, boolean or float query answers zero
        // or false, and String queries other than glGetString answer an empty string, so nothing
        // read back reflects real GL state.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            String name = method.getName();
            if (name.equals("glGetString")) return "OpenGL ES 2.0";
            if (name.equals("glGetShaderiv") && (int) args[1] == GL20.GL_COMPILE_STATUS
                    || name.equals("glGetProgramiv") && (int) args[1] == GL20.GL_LINK_STATUS) {
                ((IntBuffer) args[2]).put(0, 1);
            }
            Class<?> r = method.getReturnType();
            if (r == int.class) return name.startsWith("glGen") || name.startsWith("glCreate") ? ++glHandles : 0;
            if (r == boolean.class) return false;
            if (r == float.class) return 0f;
            return r == String.class ? "" : null;
        });
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Runs n frames, a frame's time apart (libGDX times its actions by the real clock); before each,
     * the main looper runs what is due within a frame's time.
     */
    public void frames(int n) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
            Thread.sleep(Math.max(0, lastFrame + FRAME_MS - System.currentTimeMillis()));
            lastFrame = System.currentTimeMillis();
            graphics.onDrawFrame(gl10);
        }
    }

    /** A finger down and up at screen pixel x, y (from the top left). */
    public void tap(float x, float y) throws InterruptedException {
        View view = graphics.getView();
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        frames(1);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        frames(2);
    }

    public void back() throws InterruptedException {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frames(1);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(1);
    }

    public void network(boolean on) {
        shadowOf(connectivity()).setActiveNetworkInfo(on ? network : null);
    }

    /** Pauses, stops and destroys the app; libGDX waits for the GL thread, played here by a thread. */
    public void stop() throws Exception {
        Field pause = field(AndroidGraphics.class, "pause"), destroy = field(AndroidGraphics.class, "destroy");
        Thread glThread = new Thread(() -> {
            while (!Thread.interrupted()) {
                try {
                    if (pause.getBoolean(graphics) || destroy.getBoolean(graphics)) graphics.onDrawFrame(gl10);
                    Thread.sleep(1);
                } catch (Exception e) {
                    return;
                }
            }
        });
        glThread.start();
        controller.pause().stop().destroy();
        glThread.interrupt();
        glThread.join();
    }

    /** Prints each activity the app started, and when the app finishes; true once it has. */
    public boolean report() {
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("started activity: action=" + i.getAction() + " type=" + i.getType()
                    + " text=" + i.getStringExtra(Intent.EXTRA_TEXT));
        }
        if (activity.isFinishing() && !finishReported) {
            System.out.println("app finished");
            finishReported = true;
        }
        return finishReported;
    }

    /** Lists each visible actor of the current screen's stages, one line each, nested by indent. */
    public String screen() {
        Screen s = LightsUpGame.instance.getScreen();
        StringBuilder sb = new StringBuilder("screen " + s.getClass().getSimpleName() + "\n");
        BaseScreen screen = (BaseScreen) s;
        for (Actor a : screen.mainStage.getActors()) list(sb, a, 1);
        for (Actor a : screen.uiStage.getActors()) list(sb, a, 1);
        return sb.toString();
    }

    private static void list(StringBuilder sb, Actor a, int depth) {
        if (!a.isVisible()) return;
        Vector2 topLeft = a.localToScreenCoordinates(new Vector2(0, a.getHeight()));
        Vector2 bottomRight = a.localToScreenCoordinates(new Vector2(a.getWidth(), 0));
        Class<?> kind = a.getClass();
        while (kind.isAnonymousClass()) kind = kind.getSuperclass();
        sb.append("  ".repeat(depth)).append(kind.getSimpleName()).append(String.format(" [%d,%d %dx%d]",
                Math.round(topLeft.x), Math.round(topLeft.y), Math.round(bottomRight.x - topLeft.x),
                Math.round(bottomRight.y - topLeft.y)));
        sb.append(describe(a)).append(a.getColor().equals(Color.WHITE) ? "" : " color=" + a.getColor()).append('\n');
        if (a instanceof Group) {
            for (Actor child : ((Group) a).getChildren()) list(sb, child, depth + 1);
        }
    }

    static String describe(Actor a) {
        if (a instanceof Label) return " text=\"" + ((Label) a).getText() + "\"";
        if (a instanceof CheckBox) return ((CheckBox) a).isChecked() ? " checked" : " unchecked";
        if (a instanceof Button) {
            Button b = (Button) a;
            return image(b.getStyle().up) + (b.isChecked() ? " checked" : "");
        }
        if (a instanceof Image) return image(((Image) a).getDrawable());
        if (a instanceof Slider) return " value=" + ((Slider) a).getValue();
        if (a instanceof List) return " items=" + ((List<?>) a).getItems() + " selected=\"" + ((List<?>) a).getSelected() + "\"";
        if (a instanceof SelectBox) return " selected=\"" + ((SelectBox<?>) a).getSelected() + "\"";
        if (a instanceof Table) return image(((Table) a).getBackground());
        if (a instanceof Tile) {
            boolean on = (boolean) get(a, "lightsUp");
            return image((TextureRegion) get(a, on ? "texUp" : "texOut")) + (on ? " on" : " off")
                    + ((boolean) get(a, "hint") ? " hint" : "");
        }
        if (a instanceof TileLU) {
            TileLU t = (TileLU) a;
            int count = (int) get(t, "lightCount");
            String state = t.isBlack() ? t.getState().toString().toLowerCase()
                    : t.getState() == TileS.LAMP ? "lamp" : count > 0 ? "lit" : "unlit";
            TextureRegion shown = t.isBlack() ? ((TextureRegion[]) get(t, "texBlack"))[t.getState().ordinal()]
                    : (TextureRegion) get(t, state.equals("lamp") ? "texLamp" : count > 0 ? "texLit" : "texOff");
            return image(shown) + " " + state + ((boolean) get(t, "error") ? " error" : "")
                    + (t.isBlack() && t.getState() != TileS.BLACK && t.isSolved() ? " ok" : "")
                    + ((boolean) get(t, "clue") ? " hint" : "");
        }
        if (a instanceof BaseActor) {
            Animation<?> animation = (Animation<?>) get(a, "animation");
            return animation == null ? "" : image((TextureRegion) animation.getKeyFrame(0));
        }
        return "";
    }

    private static String image(Drawable d) {
        if (d instanceof TextureRegionDrawable) return image(((TextureRegionDrawable) d).getRegion());
        if (d instanceof NinePatchDrawable) return " image=" + file(((NinePatchDrawable) d).getPatch().getTexture());
        return "";
    }

    private static String image(TextureRegion region) {
        return region == null ? "" : " image=" + file(region.getTexture());
    }

    private static String file(Texture texture) {
        TextureData data = texture.getTextureData();
        return data instanceof FileTextureData ? ((FileTextureData) data).getFileHandle().path() : "(generated)";
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** A private field of the game's own classes, read for the listing. */
    public static Object get(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                return field(c, name).get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** The start: launches the game, then answers one command a line from standard input. */
    @RunWith(RobolectricTestRunner.class)
    public static class Start {
        @Test
        public void run() throws Exception {
            Phone phone = new Phone();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            String line;
            while (!phone.report() && (line = in.readLine()) != null) {
                String[] w = line.trim().split("\\s+");
                switch (w[0]) {
                    case "tap": phone.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
                    case "back": phone.back(); break;
                    case "frames": phone.frames(Integer.parseInt(w[1])); break;
                    case "network": phone.network(w[1].equals("on")); break;
                    case "screen": System.out.print(phone.screen()); break;
                    case "": break;
                    default: System.out.println("unknown command: " + line);
                }
            }
            phone.stop();
        }
    }

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(Start.class, "run"));
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
