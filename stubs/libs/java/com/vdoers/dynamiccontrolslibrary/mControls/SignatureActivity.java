// Stand-in for the maker's signature screen (com.vdoers.dynamiccontrolslibrary, never published):
// a pad the user signs on; Save writes the signature as a PNG and returns it as the result's data
// Uri (file://<path>); Clear empties the pad.
package com.vdoers.dynamiccontrolslibrary.mControls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

public class SignatureActivity extends Activity {
    public static final String SIGNATURE_HEADING = "SIGNATURE_HEADING";

    private Pad pad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView heading = new TextView(this);
        heading.setText(getIntent().getStringExtra(SIGNATURE_HEADING));
        heading.setTextSize(20);
        pad = new Pad(this);
        Button clear = new Button(this);
        clear.setText("Clear");
        clear.setOnClickListener(v -> pad.clear());
        Button save = new Button(this);
        save.setText("Save");
        save.setOnClickListener(v -> save());
        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(clear, new LinearLayout.LayoutParams(0, -2, 1f));
        buttons.addView(save, new LinearLayout.LayoutParams(0, -2, 1f));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(heading);
        root.addView(pad, new LinearLayout.LayoutParams(-1, 0, 1f));
        root.addView(buttons);
        setContentView(root);
    }

    private void save() {
        if (pad.path.isEmpty()) {
            Toast.makeText(this, "Please sign first", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(pad.getWidth(), pad.getHeight(), Bitmap.Config.ARGB_8888);
            pad.draw(new Canvas(bitmap));
            File file = new File(getFilesDir(), "signature_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            finish();
        } catch (Exception e) {
            Toast.makeText(this, "Signature not saved: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /** White pad that draws the finger's strokes in black. */
    static final class Pad extends View {
        final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Pad(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        void clear() {
            path.reset();
            invalidate();
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) path.moveTo(e.getX(), e.getY());
            else path.lineTo(e.getX(), e.getY());
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }
    }
}
