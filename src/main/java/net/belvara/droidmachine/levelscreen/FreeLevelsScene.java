/*
 * Shows a weekly set of free levels from a remote service, reusing a platform-held cache until its
 * expiry time passes, and draws a countdown to the next refresh under the title bar. onEnter
 * restores the expiry from the cache so the countdown can appear before loading finishes.
 * loadItems either sends a FREE_LEVELS_WEEK request and caches the reply with a new expiry, or
 * wraps the cached map in a Payload, and then builds one ModelEntry per level index. The
 * validUntil field is shared between loading and drawModes, and a zero value hides the countdown.
 */
package net.belvara.droidmachine.levelscreen;

import org.json.simple.parser.ParseException;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.FontFile;
import net.belvara.droidmachine.assets.TextureName;
import net.belvara.droidmachine.api.BaseEntry;
import net.belvara.droidmachine.api.ModelEntry;
import net.belvara.droidmachine.api.Payload;
import net.belvara.droidmachine.api.RemoteClient;
import net.belvara.droidmachine.messages.UiText;
import net.belvara.droidmachine.popup.Pair;

public final class FreeLevelsScene extends OnlineLevelListScreen {

  /**
   * Absolute expiry of the free-level set in epoch milliseconds, or 0 when no cached set exists.
   */
  private long validUntil = 0L;

  public FreeLevelsScene(DroidMachineGame game) {
    super(game, false, false, false, false);
  }

  @Override
  public final void onEnter() {
    final Pair<Map<String, Object>, Long> map = DroidMachineGame.platform.getFreeLevelsCache();
    // Only a non-empty cache supplies an expiry; an expired one is still restored here and
    // replaced when loadItems fetches.
    if (map.first.size() != 0) {
      validUntil = map.second;
    } else {
      validUntil = 0L;
    }
    refreshButton.enable();
    super.onEnter();
  }

  @SuppressWarnings("unchecked")
  @Override
  protected final List loadItems()
      throws ParseException, IOException, InvalidKeyException, NoSuchAlgorithmException,
      InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    final Pair<Map<String, Object>, Long> cachedResult = DroidMachineGame.platform.getFreeLevelsCache();
    final Payload p;
    // The cache counts as stale when it is empty or when its expiry is now or already past.
    if (cachedResult.first.size() == 0
        || cachedResult.second - new Date().getTime() <= 0L) {
      // no valid cached content, fetch
      RemoteClient remoteClient = DroidMachineGame.platform.getRemoteClient();
      p = remoteClient.send(remoteClient.createRequest("FREE_LEVELS_WEEK"));
      // validity_time is taken as a duration in milliseconds from now, so a value of 86400000 sets
      // the expiry to one day ahead.
      validUntil = p.getLong("validity_time")
          + new Date().getTime();
      // Storing the raw reply map with the absolute expiry lets later loads inside the window skip
      // the network.
      DroidMachineGame.platform.setFreeLevelsCache(p.getMap(), validUntil);
    } else {
      // Wrapping the cached map in a fresh Payload lets both paths be read the same way below.
      p = Payload.newEmpty();
      p.setMap(cachedResult.first);
      validUntil = cachedResult.second;
    }
    // Each ModelEntry reads its own fields from the shared payload by index; a count of 0 yields
    // an empty list.
    final int numberLevels = p.getInt("number_levels");
    final List list = new ArrayList();
    for (int i = 0; i < numberLevels; ++i) {
      list.add(new ModelEntry(p, i));
    }
    loadState = LoadState.ENDED;
    return list;
  }

  @Override
  protected final void fetchItems() {
    super.fetchItems();
    // Marks loading as ended after the base fetch returns, just as loadItems does.
    this.loadState = LoadState.ENDED;
  }

  @Override
  public final TextureName getHeaderButton() {
    return TextureName.levelSerieTop;
  }

  @Override
  protected final void drawModes(SpriteBatch sb) {
    drawTitleBar(sb, UiText.FREE_LEVELS.toString(), UiText.FREE_LEVELS_EVERYWEEK.toString());
    if (validUntil != 0L) {
      // format remaining time
      String text = UiText.NEW_LEVELS_IN.toString() + " ";
      // Integer division truncates each unit: 93,600,000 ms left gives 93600 s, 1560 min, 26
      // allHours, so days is 1 and hours is 2, shown as "1 day 2 hours".
      final long seconds = (validUntil - new Date().getTime()) / 1000;
      final long minutes = seconds / 60;
      final long allHours = minutes / 60;
      final long days = allHours / 24;
      final long hours = allHours - (days * 24);
      String dayString;
      String hourString;
      // The singular label is used only for exactly 1; 0 and larger counts take the plural.
      if (days == 1) {
        dayString = UiText.DAY.toString();
      } else {
        dayString = UiText.DAYS.toString();
      }
      if (hours == 1) {
        hourString = UiText.HOUR.toString();
      } else {
        hourString = UiText.HOURS.toString();
      }
      // Zero parts are left out, and under one full hour both parts are 0, so a fixed "less than
      // an hour" text is shown instead.
      if (days == 0 && hours == 0) {
        text += UiText.LESS_ON_HOUR.toString();
      } else if (days == 0) {
        text += String.format("%d " + hourString, hours);
      } else if (hours == 0) {
        text += String.format("%d " + dayString, days);
      } else {
        text += String
            .format("%d " + dayString + " %d " + hourString, days, hours);
      }
      // The text is centred horizontally and placed 28 units above the bottom of the header image.
      final BitmapFont.TextBounds tb = AssetCache.getFont(FontFile.font16).getBounds(text);
      AssetCache.getFont(FontFile.font16).draw(sb, text,
          (DroidMachineGame.screenWidth - tb.width)
              / 2,
          DroidMachineGame.screenHeight
              - AssetCache.getRegionHeight(TextureName.levelSerieTop) + 28f);
    }
  }

  @Override
  protected final boolean showDetails(final BaseEntry l) {
    // Free levels never open a details view.
    return false;
  }
}
