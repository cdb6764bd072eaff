package id.kubuku.kbk26735c8.main;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The about screen. The app's screens only start it; it shows its label.
 */
public class About extends AppCompatActivity {
}
