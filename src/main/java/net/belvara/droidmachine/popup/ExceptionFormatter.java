/*
 * Builds a text report of a throwable: a header, its class name, localized message, message and
 * printed stack trace, or a fixed sentence when the argument is null.
 */
package net.belvara.droidmachine.popup;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public final class ExceptionFormatter {

	private static Map cache = new HashMap();

	/**
	 * Returns the class name, messages and stack trace of the exception as text
	 */
	public static String format(Throwable exception) {

		if (exception == null) {

			return "Exception is not defined";

		} else {

			String result = "Exception : \n";

			StringWriter st = new StringWriter();
			PrintWriter pw = new PrintWriter(st);
			// The stack trace is printed into an in-memory writer and read back as a string; if
			// closing throws, `trace` stays empty and the report still has the other parts.
			exception.printStackTrace(pw);
			pw.close();
			String trace = "";
			try {
				st.close();
				trace = st.getBuffer().toString();
			} catch (IOException ignore) {
			}

			result += exception.getClass().getName() + "\n"
					+ "Localized message :" + exception.getLocalizedMessage()
					+ "\n" + "Message :" + exception.getMessage() + "\n"
					+ trace + "\n";

			return result;
		}
	}
}
