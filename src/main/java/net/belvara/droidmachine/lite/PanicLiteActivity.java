package net.belvara.droidmachine.lite;

import net.belvara.droidmachine.lib.PanicActivity;

/**
 * Lite edition of the panic activity.
 */
public class PanicLiteActivity extends PanicActivity {
}
