package com.zenviria.kidenglish.mail;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Hands feedback to the phone's mail app and thanks the user.
 */
public class MailLauncher {

	public static void sendFeedback(Context context, String body, String subject, String thanks) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type offers the send to mail apps. The thanks toast appears once the
		// intent starts, not once a mail is sent.
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		context.startActivity(intent);
		Toast.makeText(context, thanks, Toast.LENGTH_SHORT).show();
	}
}
