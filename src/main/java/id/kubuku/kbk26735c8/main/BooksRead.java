package id.kubuku.kbk26735c8.main;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The list of books the user has read. The app's screens only start it; it shows its label.
 */
public class BooksRead extends AppCompatActivity {
}
