/*
 * Exercises the options, music, sounds, the event bus and the language through GameRun. The
 * options helper opens the options popup from the main menu and waits for it to slide in. The
 * restart helper relaunches the game so that saved choices are read back. The tests toggle sound
 * and music, drag the volume knob, check each screen's loop and a one-shot effect, subscribe
 * during a dispatch, and switch to French. The last test takes its language from the device locale
 * in its qualifiers.
 */
package net.belvara.droidmachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import net.belvara.droidmachine.assets.SoundFile;
import net.belvara.droidmachine.event.EventBus;
import net.belvara.droidmachine.event.EventType;
import net.belvara.droidmachine.messages.LanguageSettings;
import net.belvara.droidmachine.messages.UiText;
import net.belvara.droidmachine.popup.ClickableImage;
import net.belvara.droidmachine.popup.FadeAnimator;
import net.belvara.droidmachine.settings.StateRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 15 to 17: the options, music and sounds, the language. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SettingsTest {
    private GameRun run;

    @After
    public void stop() {
        run.stop();
    }

    /** Opens the options from the main menu and waits for them to slide in. */
    private Object options() {
        run.tapOn(run.screen(), "optionsButton");
        Object options = GameRun.field(run.screen(), "optionsPopup");
        // The popup counts as shown once its FadeAnimator is at its minimum.
        run.until(() -> ((FadeAnimator) GameRun.field(options, "animation")).isAtMin(), 5000);
        return options;
    }

    private GameRun restart() throws Exception {
        // The activity is paused, stopped and destroyed before the old GameRun stops and a new one
        // reaches the main menu, so later reads come from a fresh launch.
        run.controller.pause().stop().destroy();
        run.stop();
        return new GameRun().toMainScreen();
    }

    @Test
    public void soundMusicAndVolumeChoicesOutliveARestart() throws Exception {
        run = new GameRun().toMainScreen();
        Object options = options();
        run.tapOn(options, "soundToggle");
        assertFalse(DroidMachineGame.platform.isSoundEnabled());
        run.tapOn(options, "musicToggle");
        assertFalse(DroidMachineGame.platform.isMusicEnabled());
        // With music off, the main menu loop stops looping within 3000, and a second tap brings it
        // back.
        run.until(() -> !LaunchTest.playing(SoundFile.mainMenuLoop), 3000);
        run.tapOn(options, "musicToggle");
        run.until(() -> LaunchTest.playing(SoundFile.mainMenuLoop), 3000);

        ClickableImage knob = (ClickableImage) GameRun.field(GameRun.field(options, "musicSwitch"), "label");
        // Drags the knob, the label of musicSwitch, from its centre 300 units left, which leaves
        // musicVolume at index 1.
        run.drag(knob.posX + knob.width / 2, knob.posY + knob.height / 2, knob.posX - 300, knob.posY + knob.height / 2);
        assertEquals(1, StateRegistry.musicVolume.index());

        run = restart();
        // After the restart, sound stays off, music stays on and the volume index is still 1.
        assertFalse(DroidMachineGame.platform.isSoundEnabled());
        assertTrue(DroidMachineGame.platform.isMusicEnabled());
        assertEquals(1, StateRegistry.musicVolume.index());
    }

    @Test
    public void eachScreenHasItsMusicAndEventsPlayTheirSound() throws Exception {
        run = new GameRun().toMainScreen();
        run.until(() -> LaunchTest.playing(SoundFile.mainMenuLoop), 5000);
        run.openLevel(1, 0);
        // Entering a level switches from the menu loop to the scene loop.
        run.until(() -> LaunchTest.playing(SoundFile.sceneLoop) && !LaunchTest.playing(SoundFile.mainMenuLoop), 5000);
        PlayLevelTest.placeCircle(run, 150, 330);
        run.tapOn(run.screen(), "startSimulationButton");
        boolean effect = false;
        for (Object music : (List) ((java.util.Map) GameRun.staticField(net.belvara.droidmachine.assets.AssetCache.class, "musics")).get(SoundFile.startSimulation)) {
            // Unlike playing(), this needs no looping: any startSimulation instance playing is
            // enough for a one-shot effect.
            effect |= ((com.badlogic.gdx.audio.Music) music).isPlaying();
        }
        assertTrue(effect);

        // a listener subscribed while an event is dispatched leaves that event going to the others
        java.util.concurrent.atomic.AtomicBoolean once = new java.util.concurrent.atomic.AtomicBoolean();
        java.util.concurrent.CountDownLatch heard = new java.util.concurrent.CountDownLatch(1);
        EventBus.subscribe(type -> {
            // compareAndSet lets only the first call add a listener, so the bus gains one new
            // subscriber during this dispatch.
            if (once.compareAndSet(false, true)) {
                EventBus.subscribe(later -> { });
            }
        });
        EventBus.subscribe(type -> heard.countDown());
        EventBus.post(EventType.SELECT_ENTITY);
        // The counting listener must still hear SELECT_ENTITY within 2 seconds while the list
        // changes under the dispatch.
        assertTrue(heard.await(2, java.util.concurrent.TimeUnit.SECONDS));
    }

    @Test
    public void theChosenLanguageSwitchesEveryTextAndIsKept() throws Exception {
        run = new GameRun().toMainScreen();
        assertEquals("en", LanguageSettings.language);
        // The English text is captured before the switch to compare against afterwards.
        String english = UiText.LEVELS.toString();
        Object options = options();
        run.tapOn(options, "langButton");
        Object dialog = GameRun.field(options, "languageMenu");
        run.frames(1200);
        for (Object entry : (List) GameRun.field(dialog, "entries")) {
            // Only the entry whose langCode is "fr" gets its button tapped; the choice takes
            // effect on okButton.
            if ("fr".equals(GameRun.field(entry, "langCode"))) {
                run.tapOn(entry, "button");
            }
        }
        run.tapOn(dialog, "okButton");
        assertEquals("fr", LanguageSettings.language);
        assertFalse(english.equals(UiText.LEVELS.toString()));

        run = restart();
        // The choice of French survives the restart.
        assertEquals("fr", LanguageSettings.language);
    }

    @Test
    @Config(qualifiers = "de-w800dp-h480dp-land-mdpi")
    public void withoutAChoiceTheLanguageIsTheDevices() throws Exception {
        run = new GameRun().toMainScreen();
        // With no stored choice, the "de" locale in the qualifiers sets the language.
        assertEquals("de", LanguageSettings.language);
    }
}
