/*
 * Stand-in for the camera QR-code scanner (a camera is a device this build has not got): instead of
 * reading a code through the camera, the screen takes the code's text typed or pasted into its field
 * and hands it back as the scan's result under RESULT.
 */
package io.legado.app.ui.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class QrCodeActivity extends Activity {
    public static final String RESULT = "result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText text = new EditText(this);
        text.setHint("QR code text");
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra(RESULT, text.getText().toString()));
            finish();
        });
        layout.addView(text);
        layout.addView(ok);
        setContentView(layout);
    }
}
