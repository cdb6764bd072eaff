package id.kubuku.kbk26735c8.main;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The reader, started with read_mode and the book's data. The app's screens only start it; it shows its label.
 */
public class ContentReader extends AppCompatActivity {
}
