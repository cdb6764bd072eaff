package id.kubuku.kbk26735c8.main;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The user's saved quotes. The app's screens only start it; it shows its label.
 */
public class UserQuotes extends AppCompatActivity {
}
