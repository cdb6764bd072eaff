package id.kubuku.kbk26735c8.main;

import androidx.appcompat.app.AppCompatActivity;

/**
 * One news item, started with each of its fields as a string extra. The app's screens only start it; it shows its label.
 */
public class NewsDetail extends AppCompatActivity {
}
