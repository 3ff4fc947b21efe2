/*
 * Main online list screen. Each page load fetches entries using the current browse mode, sort
 * order, name filter and user filter, and may show one message over the list. While the user name
 * has not been changed, a change-name prompt formatted with the current username is shown once per
 * process. Otherwise a service message is shown when it is non-empty and differs from the last one
 * shown. Drawing and touch handling add a DetailPanel overlay after the inherited header and
 * handling.
 */
package net.belvara.droidmachine.levelscreen;

import org.json.simple.parser.ParseException;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.api.ApiCalls;
import net.belvara.droidmachine.messages.UiText;
import net.belvara.droidmachine.popup.TouchState;

public final class SolutionsScreen extends OnlineLevelListScreen {
    private final DetailPanel overlay;
    /**
     * Last service message shown; static, so it persists across new instances of the screen.
     */
    private static String lastMessage;
    /**
     * Set once the change-name prompt has been shown, so the prompt appears only once.
     */
    public static boolean nameShown;

    static {
        lastMessage = "";
        nameShown = false;
    }

    public SolutionsScreen(final DroidMachineGame game2) {
        super(game2, true, false, true, true);
        this.overlay = new DetailPanel(this);
    }

    @Override
    protected List loadItems()
            throws ParseException,
                IOException,
                InvalidKeyException,
                NoSuchAlgorithmException,
                InvalidKeySpecException,
                BadPaddingException,
                IllegalBlockSizeException,
                NoSuchPaddingException {
        final List l = ApiCalls.listEntries(
                this.pageCount,
                this.browseMode,
                this.sortOrder,
                0,
                "",
                this.nameFilter,
                this.userFilter);
        if (
                !nameShown && !ApiCalls.nameChanged) {
            final String message = String.format(
                    UiText.CHANGE_NAME.toString(),
                    ApiCalls.username
            );
            nameShown = true;
            messageOverlay.show(message);
            // Cleared so the next load shows the current service message, even if that same
            // message was shown before the prompt.
            lastMessage = "";
        } else if (
                !ApiCalls.serviceMessage.equals(lastMessage) &&
                        !(lastMessage = ApiCalls.serviceMessage).equals("")) {
            messageOverlay.show(lastMessage);
        }
        return l;
    }

    @Override
    protected void drawHeader(final SpriteBatch batch) {
        super.drawHeader(batch);
        this.overlay.draw(batch);
    }

    @Override
    protected boolean onTouchDown(final TouchState touch) {
        // The overlay only receives the touch when the inherited handling declines it.
        return (
                super.onTouchDown(touch) ||
                        this.overlay.handleTouch(touch)
        );
    }
}
