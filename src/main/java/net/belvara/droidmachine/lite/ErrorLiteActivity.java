package net.belvara.droidmachine.lite;

import net.belvara.droidmachine.lib.ErrorActivity;

/**
 * Lite edition of the error activity.
 */
public class ErrorLiteActivity extends ErrorActivity {
}
