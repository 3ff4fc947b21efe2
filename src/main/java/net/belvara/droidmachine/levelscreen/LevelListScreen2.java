/*
 * Level variant of the own-list screen: local entries are wrapped as ObserverLabel items from the
 * level set view, and online ones are fetched from the server listed by levels. Item actions
 * branch on that wrapper type. Only ObserverLabel entries get delete and rename popups, the local
 * drawing style and, from showDetails, a background publish; other entries fall through to the
 * parent's drawing and detail handling. Opening a level starts a simulation in create mode for
 * local or new levels and in play mode otherwise.
 */
package net.belvara.droidmachine.levelscreen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.api.ApiCalls;
import net.belvara.droidmachine.api.BaseEntry;
import net.belvara.droidmachine.api.ListType;
import net.belvara.droidmachine.level2.Level;
import net.belvara.droidmachine.level2.LevelSetView;
import net.belvara.droidmachine.level2.NewLevel;
import net.belvara.droidmachine.event.EventBus;
import net.belvara.droidmachine.event.EventType;
import net.belvara.droidmachine.scene.entity.ModeSimulation;
import net.belvara.droidmachine.scene.tutorial.PageAction;
import net.belvara.droidmachine.scene.tutorial.TutorialPages;
import net.belvara.droidmachine.messages.UiText;

public class LevelListScreen2 extends BaseListScreen
{
    @Override
    public final void loadScene(final String s, final Level level, final PageAction pageAction, final TutorialPages tutorialPages) {
        // Local lists and NewLevel instances open for editing, while an existing online level
        // opens in play mode; the last two arguments are passed as null.
        game.startSimulation(
            s,
            level, 
            (super.local || level instanceof NewLevel) ? ModeSimulation.CREATE : ModeSimulation.PLAY_LEVEL,
            null,
            null
        );
    }
    
    @Override
    protected final boolean onItemSecondary(final BaseEntry entry) {
        boolean b = false;
        // ObserverLabel marks a device-stored level; online entries are left alone, and returning
        // false tells the caller nothing was done.
        if (entry instanceof ObserverLabel) {
            EventBus.post(EventType.LIST_LEVELS_ONLINE_DELETE_BUTTON);
            messageOverlay.show(UiText.DELETE_MODEL.toString(), new DeleteLevelCallback(this, entry), true);
            b = true;
        }
        return b;
    }
    
    @Override
    protected final boolean onItemTertiary(final BaseEntry entry) {
        boolean b = false;
        if (entry instanceof ObserverLabel) {
            EventBus.post(EventType.LIST_LEVELS_ONLINE_RENAME_BUTTON);
            // The rename dialog is prefilled with the entry's current name, and the callback keeps
            // the entry it refers to.
            super.showDialog(UiText.NEW_NAME_TITLE.toString() + " :", entry.name, new RenameLevelCallback(this, entry));
            b = true;
        }
        return b;
    }
    
    @Override
    protected final List getOnlineItems() throws org.json.simple.parser.ParseException, IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Uses the parent's current page count and sort order, so changing either before a reload
        // changes what is fetched.
        return ApiCalls.listEntries(super.pageCount, ListType.BY_LEVELS, super.sortOrder, -2L, "", "", "");
    }
    
    @Override
    protected final void drawItem(final SpriteBatch spriteBatch, final BaseEntry baseEntry, final float x, final float y) {
        if (baseEntry instanceof ObserverLabel) {
            super.drawLocalItem(spriteBatch, baseEntry, x, y);
        }
        else {
            super.drawItem(spriteBatch, baseEntry, x, y);
        }
    }
    
    public LevelListScreen2(final DroidMachineGame droidMachineGame) {
        super(droidMachineGame);
        this.setBrowseMode(ListType.BY_LEVELS);
    }
    
    @Override
    protected final boolean showDetails(final BaseEntry baseEntry) {
        // Returns false only when the screen is disabled; the licence message and the start of a
        // publish both count as handled.
        boolean b = true;
        if (!super.enabled) {
            b = false;
        }
        else if (!DroidMachineGame.getInstance().licenceState.equals(DroidMachineGame.validLicenceState)) {
            messageOverlay.show(UiText.CANNOT_CHECK_LICENCE.toString() + " " + UiText.FEATURES_DISABLED.toString());
        }
        else if (baseEntry instanceof ObserverLabel) {
            // Publishing runs on its own thread, so this method returns at once without waiting
            // for the network call.
            new LevelPublishThread(this, baseEntry).start();
        }
        else {
            b = super.showDetails(baseEntry);
        }
        return b;
    }
    
    @Override
    protected final String getListTitle() {
        return super.local ? UiText.MY_LOCAL_LEVELS.toString() : UiText.MY_ONLINE_LEVELS.toString();
    }
    
    @Override
    protected final List getLocalItems() {
        final ArrayList<ObserverLabel> list = new ArrayList<ObserverLabel>();
        // The listener is cast to LevelSetView, so this screen needs one as its listener. One
        // ObserverLabel is added per getLevelCount() iteration, each wrapping what getLevel()
        // returns at that moment.
        for (int i = 0; i < ((LevelSetView)super.listener).getLevelCount(); ++i) {
            list.add(new ObserverLabel(((LevelSetView)super.listener).getLevel()));
        }
        return list;
    }
}
