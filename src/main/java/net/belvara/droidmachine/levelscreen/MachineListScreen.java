/*
 * Machine variant of the own-list screen: local entries come from the extended level set wrapped
 * as ObserverPanel, and online ones are listed from the server by solutions. Only ObserverPanel
 * entries get delete and rename popups, the local drawing style and a background publish from
 * showDetails. Other entries use the parent's behaviour.
 */
package net.belvara.droidmachine.levelscreen;

import org.json.simple.parser.ParseException;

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
import net.belvara.droidmachine.level2.ExtendedLevelSet;
import net.belvara.droidmachine.event.EventBus;
import net.belvara.droidmachine.event.EventType;
import net.belvara.droidmachine.messages.UiText;

public final class MachineListScreen extends BaseListScreen
{
    @Override
    protected final boolean onItemSecondary(final BaseEntry entry) {
        boolean b = false;
        // Only device-stored machines can be deleted here; for online entries false reports that
        // nothing was done.
        if (entry instanceof ObserverPanel) {
            EventBus.post(EventType.LIST_LEVELS_ONLINE_DELETE_BUTTON);
            messageOverlay.show(UiText.DELETE_MACHINE.toString(), new DeleteMachineCallback(this, entry), true);
            b = true;
        }
        return b;
    }
    
    @Override
    protected final boolean onItemTertiary(final BaseEntry entry) {
        boolean b = false;
        if (entry instanceof ObserverPanel) {
            EventBus.post(EventType.LIST_LEVELS_ONLINE_RENAME_BUTTON);
            // The rename dialog starts with the machine's current name and hands the entry to the
            // callback.
            super.showDialog(UiText.NEW_NAME_TITLE.toString() + " :", entry.name, new RenameMachineCallback(this, entry));
            b = true;
        }
        return b;
    }
    
    @Override
    protected final List getOnlineItems() throws ParseException, IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Uses the parent's current page count and sort order, listing solutions instead of
        // levels.
        return ApiCalls.listEntries(super.pageCount, ListType.BY_SOLUTIONS, super.sortOrder, -2L, "", "", "");
    }
    
    public MachineListScreen(final DroidMachineGame droidMachineGame) {
        super(droidMachineGame);
        this.setBrowseMode(ListType.BY_SOLUTIONS);
    }
    
    @Override
    protected final boolean showDetails(final BaseEntry baseEntry) {
        // Returns false only when disabled; showing the licence message or starting a publish both
        // return true.
        boolean b = true;
        if (!super.enabled) {
            b = false;
        }
        else if (!DroidMachineGame.getInstance().licenceState.equals(DroidMachineGame.validLicenceState)) {
            messageOverlay.show(UiText.CANNOT_CHECK_LICENCE.toString() + " " + UiText.FEATURES_DISABLED.toString());
        }
        else if (baseEntry instanceof ObserverPanel) {
            new MachinePublishThread(this, baseEntry).start();
        }
        else {
            b = super.showDetails(baseEntry);
        }
        return b;
    }
    
    @Override
    protected final String getListTitle() {
        return super.local ? UiText.MY_LOCAL_MACHINES.toString() : UiText.MY_ONLINE_MACHINES.toString();
    }
    
    @Override
    protected final List getLocalItems() {
        final ArrayList<ObserverPanel> list = new ArrayList<ObserverPanel>();
        // The listener must be an ExtendedLevelSet for this cast to succeed. Each loop iteration
        // wraps the current getLevel() result in a new ObserverPanel.
        for (int i = 0; i < ((ExtendedLevelSet)super.listener).getLevelCount(); ++i) {
            list.add(new ObserverPanel(((ExtendedLevelSet)super.listener).getLevel()));
        }
        return list;
    }
    
    @Override
    protected final void drawItem(final SpriteBatch spriteBatch, final BaseEntry baseEntry, final float x, final float y) {
        // Local machines use the shared local item layout, and server entries keep the parent's
        // drawing.
        if (baseEntry instanceof ObserverPanel) {
            super.drawLocalItem(spriteBatch, baseEntry, x, y);
        }
        else {
            super.drawItem(spriteBatch, baseEntry, x, y);
        }
    }
}
