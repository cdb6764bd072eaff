/*
 * Shows the signed-in user's profile screen and routes its menu actions. onCreate sets up the
 * shared context and ApiClient session, an optional Google sign-in client, the activity-result
 * launchers and three local broadcast receivers, which onDestroy removes again. onViewCreated
 * binds the views, hides rows according to session flags, attaches the listener objects and
 * requests the profile. The listener, receiver and callback classes each hold this fragment and
 * reach its public fields and static helpers, so those fields must be set before the objects use
 * them. Photo changes start at requestPhotoPermissions; showImageChooser offers camera or gallery,
 * and uploadProfilePhoto sends the chosen file.
 */
package app.home;

import android.Manifest;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import id.kubuku.kbk26735c8.R;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import util.ApiClient;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Fields are public so the separate listener, receiver and callback classes in this package can
 * read and update them.
 */
public class ProfileFragment extends Fragment {
    // <editor-fold defaultstate="collapsed" desc="VARIABLES">
    public static final int FLAG_NONE = 0;
    /**
     * Assigned from getContext() in onCreate and read by the click listeners and callbacks to
     * build intents, toasts and broadcasts.
     */
    public Context context;
    /**
     * ApiClient singleton, which also supplies the preference flags and transactionEnabled read in
     * onCreate and onViewCreated.
     */
    public ApiClient session;
    public GoogleSignInClient googleSignInClient;
    // UI Component
    public ActivityResultLauncher permissionLauncher;
    /**
     * Registered in onCreate, each with its own result callback class.
     */
    public ActivityResultLauncher galleryLauncher, cameraLauncher;
    public ActivityResultLauncher accountDetailsLauncher;
    /**
     * Replaced by a new dialog on every showImageChooser call.
     */
    public BottomSheetDialog imageChooserDialog;
    public String gender, mobilePhone;
    public ScrollView scrollContainer;
    public ImageView profileImage;
    public TextView
            fullNameText, emailText, prodiText,
            booksReadText, quotesText;
    public LinearLayout
            readingPartnerButton,
            bookRequestButton,
            transactionButton,
            donationButton,
            aboutButton,
            logoutButton,
            deleteAccountButton,
            booksReadButton,
            quotesButton;
    public TextView accountSettingsText;
    public ImageButton qrButton;
    public View line01View, line02View;
    // Variables
    public int quoteCount = 0;
    // Listeners
    public final LogoutClickListener logoutClickListener = new LogoutClickListener(this);
    /**
     * Listener objects are built when the fragment is constructed and only keep a reference to it.
     * They are attached to views later, in onViewCreated.
     */
    public final DeleteAccountClickListener deleteAccountClickListener = new DeleteAccountClickListener(this);
    public final ReadingPartnerClickListener readingPartnerClickListener = new ReadingPartnerClickListener(this);
    public final UserQuotesClickListener quotesClickListener = new UserQuotesClickListener(this);
    public final TransactionListClickListener transactionClickListener = new TransactionListClickListener(this);
    public final BookRequestClickListener bookRequestClickListener = new BookRequestClickListener(this);
    public final CameraPermissionClickListener cameraClickListener = new CameraPermissionClickListener(this);
    public final GalleryClickListener galleryClickListener = new GalleryClickListener(this);
    public final OpenBooksReadClickListener booksReadClickListener = new OpenBooksReadClickListener(this);
    // Receiver
    public final BioDataReceiver bioDataReceiver = new BioDataReceiver(this);
    /**
     * Registered for their actions in onCreate and unregistered in onDestroy, so they receive
     * updates for the fragment's whole created lifetime, across view recreation.
     */
    public final CounterReceiver quoteReceiver = new CounterReceiver(this);
    public final TotalReadReceiver totalReadReceiver = new TotalReadReceiver(this);
    // </editor-fold>

    public final ActivityResultLauncher cameraPermissionLauncher =
        registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ResultCallback(this));

    // <editor-fold defaultstate="collapsed" desc="UTILS">
    public static void executeLogout(ProfileFragment fragment) {
        // Prepare POST payload
        FormBody payload = new FormBody.Builder()
                .add("id", fragment.session.getUID())
                .build();
        // Do POST data to server
        fragment.session.post("https://books.example/api/wl/executeLogout", payload, new LogoutCallback(fragment), null);
    }

    /**
     * Static entry points for the helper classes, which cannot call the private fetch methods
     * directly.
     */
    public static void reloadUserProfile(ProfileFragment fragment) {
        fragment.getUserProfile();
    }

    public static void reloadTotalBookRead(ProfileFragment fragment) {
        fragment.getTotalBookRead();
    }

    /**
     * A GET with no loader dialog; TotalCountCallback handles the reply.
     */
    private void getTotalBookRead() {
        session.get("https://books.example/api/wl/totalBookRead", new TotalCountCallback(this), null);
    }

    private void getUserProfile() {
        // Profile fetch, used when the view is created and by reloadUserProfile;
        // ProfileInfoCallback handles the reply.
        session.get(" https://books.example/api/wl/userProfile", new ProfileInfoCallback(this), null);
    }

    /**
     * Starts a photo change by asking for the permissions onRequestPermissionsResult checks.
     */
    public void requestPhotoPermissions() {
        // The permission list depends on the API level: below TIRAMISU it is camera plus
        // READ_EXTERNAL_STORAGE, otherwise camera alone. permissionLauncher passes the resulting
        // grant map to PermissionResultCallback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE});
        } else {
            permissionLauncher.launch(new String[]{Manifest.permission.CAMERA});
        }
    }

    public void showImageChooser() {
        // A new dialog is built on each call, so the listeners are attached to fresh views every
        // time.
        imageChooserDialog = new BottomSheetDialog(context);
        imageChooserDialog.setContentView(R.layout.image_chooser_bottom_sheet);

        LinearLayout btnCamera = imageChooserDialog.findViewById(R.id.btnCamera);
        LinearLayout btnGallery = imageChooserDialog.findViewById(R.id.btnGallery);

        // Both rows use the fragment's single listener instances, not new ones.
        btnCamera.setOnClickListener(cameraClickListener);
        btnGallery.setOnClickListener(galleryClickListener);

        imageChooserDialog.show();
    }

    public void uploadProfilePhoto(File imageFile) {
        // A null file ends the call without sending any request.
        if (imageFile == null) return;

        // The part is always labelled image/jpeg whatever the file holds, and it goes out under
        // the field "photo" with the file's own name.
        RequestBody fileBody = RequestBody.create(imageFile, MediaType.parse("image/jpeg"));

        // Prepare the multipart request body
        RequestBody requestBody = new MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("photo", imageFile.getName(), fileBody)
            .build();

        // No loader is passed; ProfilePhotoCallback handles the reply.
        session.post("https://books.example/api/wl/updatePhotoProfile", requestBody, new ProfilePhotoCallback(this), null);
    }
    // </editor-fold>

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored once so the helper classes and onDestroy all use the same context.
        context = getContext();
        session = ApiClient.getInstance(context);

        // Check user authentication method
        if (session.preferences.getBoolean("GOOGLE_SIGN_IN", false)) {
            // Initialize user signed by "Google SignIn"
            GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
            // Asks for the e-mail too before building; the client exists only for users whose
            // GOOGLE_SIGN_IN preference is true, so googleSignInClient stays null otherwise.
            builder.requestEmail();
            GoogleSignInOptions gso = builder.build();
            googleSignInClient = GoogleSignIn.getClient(context, gso);
        }

        // Launchers must be registered before the fragment starts, which onCreate satisfies.
        // cameraPermissionLauncher is registered even earlier, in a field initializer.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new PermissionResultCallback(this));

        // Initialize gallery launcher
        galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new GalleryResultCallback(this));

        // Initialize camera launcher
        cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CameraResultCallback(this));

        // Initialize account details launcher
        accountDetailsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this));

        // Register broadcast receiver
        LocalBroadcastManager.getInstance(context).registerReceiver(bioDataReceiver, new IntentFilter("BROADCAST_BIODATA"));
        // Each receiver listens for one local action: biodata, quote count or total read.
        LocalBroadcastManager.getInstance(context).registerReceiver(quoteReceiver, new IntentFilter("BROADCAST_QUOTE"));
        LocalBroadcastManager.getInstance(context).registerReceiver(totalReadReceiver, new IntentFilter("BROADCAST_TOTAL_READ"));
    }

    /**
     * The layout is inflated with attachToRoot false because the fragment manager adds the
     * returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onDestroy() {
        // Uses the context from onCreate so each unregister matches its registration, and runs
        // before super.onDestroy.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(bioDataReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(quoteReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(totalReadReceiver);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 101 is handled here; every other code goes straight to super.
        if (requestCode == 101) {
            // Each needed permission starts as granted and is then overwritten by the reported
            // result, so a permission missing from the reported arrays counts as granted. For
            // example, below TIRAMISU, permissions {CAMERA} with grants {DENIED} leave storage
            // granted and camera denied, which leads to the denial toast.
            Map<String, Integer> permissionResults = new HashMap<>();
            permissionResults.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                permissionResults.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            }

            for (int i = 0; i < permissions.length; i++) {
                permissionResults.put(permissions[i], grantResults[i]);
            }

            boolean cameraGranted = permissionResults.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            // On TIRAMISU and later this term is always true, so only the camera result decides.
            boolean storageGranted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                || permissionResults.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

            // Returns right after opening the chooser, so super is skipped when both permissions
            // are granted.
            if (cameraGranted && storageGranted) {
                showImageChooser();
                return;
            }
            Toast.makeText(context, getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
        }
        // Reached for other request codes and after the denial toast.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onStop() { super.onStop(); }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are found here, after onCreate, so session is already set when its flags are read
        // below.
        super.onViewCreated(view, savedInstanceState);

        scrollContainer = view.findViewById(R.id.container);
        profileImage = view.findViewById(R.id.profileImage);
        fullNameText = view.findViewById(R.id.fullname);
        emailText = view.findViewById(R.id.email);
        prodiText = view.findViewById(R.id.prodi);
        accountSettingsText = view.findViewById(R.id.accountSettings);
        booksReadText = view.findViewById(R.id.booksRead);
        quotesText = view.findViewById(R.id.quotes);
        readingPartnerButton = view.findViewById(R.id.btnReadingPartner);
        bookRequestButton = view.findViewById(R.id.btnBookRequest);
        transactionButton = view.findViewById(R.id.btnTransaction);
        line01View = view.findViewById(R.id.line01);
        line02View = view.findViewById(R.id.line02);

        // Show transaction menu
        if (!session.transactionEnabled) {
            // The transaction row and its divider line02 are shown or hidden together, following
            // session.transactionEnabled.
            transactionButton.setVisibility(View.GONE);
            line02View.setVisibility(View.GONE);
        } else {
            transactionButton.setVisibility(View.VISIBLE);
            line02View.setVisibility(View.VISIBLE);
        }

        booksReadButton = view.findViewById(R.id.btnBooksRead);
        quotesButton = view.findViewById(R.id.btnBooksQuote);
        donationButton = view.findViewById(R.id.btnDonationProfile);
        // The donation row and line01 are always hidden, though the row still gets a listener
        // below.
        donationButton.setVisibility(View.GONE);
        line01View.setVisibility(View.GONE);
        aboutButton = view.findViewById(R.id.btnAbout);
        logoutButton = view.findViewById(R.id.btnLogout);
        deleteAccountButton = view.findViewById(R.id.btnDeleteAkun);
        qrButton = view.findViewById(R.id.btnQR);

        // Check auth type
        if (session.preferences.getBoolean("SSO_AVAILABLE", false)) {
            // When SSO_AVAILABLE is set, the account settings link is hidden, but its listener is
            // still attached.
            accountSettingsText.setVisibility(View.GONE);
        }

        // Set on click listeners
        accountSettingsText.setOnClickListener(new OpenAccountDetailsListener(this));
        profileImage.setOnClickListener(new ProfilePhotoClickListener(this));
        qrButton.setOnClickListener(new QrClickListener(this));
        booksReadButton.setOnClickListener(booksReadClickListener);
        quotesButton.setOnClickListener(quotesClickListener);
        readingPartnerButton.setOnClickListener(readingPartnerClickListener);
        // Hidden right after its listener is attached, so the row cannot be tapped while it is
        // gone.
        readingPartnerButton.setVisibility(View.GONE);
        bookRequestButton.setOnClickListener(bookRequestClickListener);
        logoutButton.setOnClickListener(logoutClickListener);
        deleteAccountButton.setOnClickListener(deleteAccountClickListener);
        transactionButton.setOnClickListener(transactionClickListener);
        aboutButton.setOnClickListener(new AboutClickListener(this));
        donationButton.setOnClickListener(new EditProfileClickListener(this));

        // The profile request is sent last, after every view above has been found and wired.
        getUserProfile();
    }
}
