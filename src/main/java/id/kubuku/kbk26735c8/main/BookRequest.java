package id.kubuku.kbk26735c8.main;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The book request form. The app's screens only start it; it shows its label.
 */
public class BookRequest extends AppCompatActivity {
}
