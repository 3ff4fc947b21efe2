/*
 * Holds the content URI that names the scores collection.
 */
package net.belvara.droidmachine.lib;

import android.net.Uri;

public abstract class ScoreContract {
    public static final Uri SCORES_URI = Uri.parse("content://net.belvara.droidmachine.lite/scores");
}
