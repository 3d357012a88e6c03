package core;

import androidx.appcompat.app.AppCompatActivity;

/** Superclass of the launcher and the image screens. */
public class BaseActivity extends AppCompatActivity {
}
