package id.kubuku.kbk26735c8.main;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A book's details, started with its id_konten. The app's screens only start it; it shows its label.
 */
public class DetailBook extends AppCompatActivity {
}
