package net.belvara.droidmachine;

import android.app.Activity;

import java.util.List;

import net.belvara.droidmachine.level2.Edition;
import net.belvara.droidmachine.levelscreen.SceneFactory;
import net.belvara.droidmachine.lib.GameBase;
import net.belvara.droidmachine.lite.PanicLiteActivity;

/** The test's own platform of another edition (PRO or EDU), with the entries that edition lists. */
final class EditionGame extends GameBase {
    private final Edition edition;
    private final Object[] entries;

    EditionGame(Activity activity, Edition edition, Object... entries) {
        super(activity);
        this.edition = edition;
        this.entries = entries;
    }

    /** Starts the launcher activity and puts this edition's platform in before the screens are built. */
    static GameRun start(Edition edition, Object... entries) throws Exception {
        GameRun run = new GameRun();
        // The platform is swapped after the activity exists but before toMainScreen, so init
        // builds the screens of this edition.
        DroidMachineGame.platform = new EditionGame(run.activity, edition, entries);
        return run.toMainScreen();
    }

    @Override
    public Edition getEdition() {
        return edition;
    }

    @Override
    public List listLevels(SceneFactory factory) {
        // The built-in levels come first and the given entries follow in order, so the built-in
        // indices stay as they are.
        List levels = super.listLevels(factory);
        for (Object entry : entries) {
            levels.add(entry);
        }
        return levels;
    }

    @Override
    protected String getFlurryKey() {
        return "";
    }

    @Override
    public Class getCrashActivityClass() {
        return PanicLiteActivity.class;
    }
}
