package io.github.obriza.androidfilepicker.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import io.github.obriza.androidfilepicker.storage.StorageBean;
import io.github.obriza.androidfilepicker.widget.EmptyRecyclerView;
import ru.quavilio.djvureaderdocviewer.R;
import unnamed.ActionRunnable;
import unnamed.DocumentTaskCoroutine;
import unnamed.FileItem;
import unnamed.FileListAdapter;
import unnamed.FileType;
import unnamed.IntentExtras;
import unnamed.ItemListener;
import unnamed.VisibleFileFilter;

/**
 * Browses the device's folders. In FILE mode a tapped file is the result; in FOLDER mode the
 * folder shown is chosen with the select button. At the top level it lists the storage volumes.
 * The result is the chosen path (EXTRA_RESULT_PATH).
 */
public class FilePickerActivity extends AppCompatActivity {
    public static final String EXTRA_START_PATH = "arg_start_path";
    public static final String EXTRA_MODE = "arg_mode";
    public static final String EXTRA_RESULT_PATH = "result_path";

    public enum Mode {
        FILE,
        FOLDER,
        FILES_LIST
    }

    public Mode mode = Mode.FILE;
    /** The folder shown; null at the top level, where storageRoots are shown. */
    public String currentPath;
    public boolean atStorageRoots;
    public final List<File> storageRoots = new ArrayList<>();
    public FileFilter fileFilter = new VisibleFileFilter();
    /** The files of FILES_LIST mode (arg_init_files). */
    public ArrayList<String> initFiles = new ArrayList<>();
    public FilePickerBinding binding;
    public FileListAdapter adapter;

    /** Picks a file, starting in the folder given as input. */
    public static final class PickFile extends ActivityResultContract<String, String> {
        @Override
        public Intent createIntent(Context context, String startPath) {
            return new Intent(context, FilePickerActivity.class).putExtra(EXTRA_START_PATH, startPath);
        }

        @Override
        public String parseResult(int resultCode, Intent intent) {
            return resultCode == RESULT_OK && intent != null ? intent.getStringExtra(EXTRA_RESULT_PATH) : null;
        }
    }

    /** Picks a folder, starting in the folder given as input. */
    public static final class PickFolder extends ActivityResultContract<String, String> {
        @Override
        public Intent createIntent(Context context, String startPath) {
            return new PickFile().createIntent(context, startPath).putExtra(EXTRA_MODE, Mode.FOLDER.ordinal());
        }

        @Override
        public String parseResult(int resultCode, Intent intent) {
            return new PickFile().parseResult(resultCode, intent);
        }
    }

    /** The views of file_picker.xml. */
    public static final class FilePickerBinding {
        public final TextView pathView;
        public final TextView searchInput;
        public final View selectButton;
        public final EmptyRecyclerView list;

        FilePickerBinding(AppCompatActivity activity) {
            pathView = activity.findViewById(R.id.picker_path);
            searchInput = activity.findViewById(R.id.picker_search);
            selectButton = activity.findViewById(R.id.picker_select);
            list = activity.findViewById(R.id.picker_list);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_picker);
        binding = new FilePickerBinding(this);
        Intent intent = getIntent();
        mode = Mode.values()[intent.getIntExtra(EXTRA_MODE, Mode.FILE.ordinal())];
        Serializable filter = IntentExtras.getFilterArg(intent);
        if (filter instanceof FileFilter) {
            fileFilter = (FileFilter) filter;
        }
        Serializable files = IntentExtras.getInitFiles(intent);
        if (files != null) {
            initFiles = (ArrayList<String>) files;
            mode = Mode.FILES_LIST;
        }
        for (StorageBean storage : storages()) {
            storageRoots.add(new File(storage.path));
        }

        adapter = new FileListAdapter(LifecycleOwnerKt.getLifecycleScope(this), new ItemListener() {
            @Override
            public void setEmpty(boolean empty) {
                binding.list.updateEmptyState();
            }
        }, new ItemListener() {
            @Override
            public void onClick(FileItem item) {
                onItemClick(item);
            }
        }, null);
        binding.list.setLayoutManager(new LinearLayoutManager(this));
        binding.list.setAdapter(adapter);
        binding.list.setEmptyView(findViewById(R.id.picker_empty));
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.query = s.toString();
                adapter.getFilter().filter(adapter.query);
            }
        });
        binding.selectButton.setVisibility(mode == Mode.FOLDER ? View.VISIBLE : View.GONE);
        binding.selectButton.setOnClickListener(v -> {
            if (currentPath != null) {
                finishWith(currentPath);
            }
        });
        getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                goUp();
            }
        });
        String start = intent.getStringExtra(EXTRA_START_PATH);
        open(start != null && new File(start).isDirectory() ? start : null);
        binding.searchInput.post(new ActionRunnable(10, this));
    }

    /** The device's storage volumes; the primary external storage when none can be listed. */
    private List<StorageBean> storages() {
        List<StorageBean> result = new ArrayList<>();
        StorageManager manager = (StorageManager) getSystemService(Context.STORAGE_SERVICE);
        if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            for (StorageVolume volume : manager.getStorageVolumes()) {
                File dir = volume.getDirectory();
                if (dir != null) {
                    StorageBean bean = new StorageBean();
                    bean.path = dir.getAbsolutePath();
                    bean.label = volume.getDescription(this);
                    bean.removable = volume.isRemovable();
                    bean.totalSize = dir.getTotalSpace();
                    bean.availableSize = dir.getUsableSpace();
                    result.add(bean);
                }
            }
        }
        if (result.isEmpty()) {
            StorageBean bean = new StorageBean();
            bean.path = Environment.getExternalStorageDirectory().getAbsolutePath();
            result.add(bean);
        }
        return result;
    }

    /** Shows a folder, or the storage volumes for null. */
    public void open(String path) {
        currentPath = path;
        atStorageRoots = path == null && mode != Mode.FILES_LIST;
        binding.pathView.setText(path == null ? getString(R.string.picker_storages) : path);
        DocumentTaskCoroutine.loadFiles(this);
    }

    /** Called with the listed files on the main thread. */
    public void showFiles(List<File> files) {
        List<FileItem> items = new ArrayList<>();
        for (File file : files) {
            if (file.isDirectory()) {
                items.add(new FileItem(file.getName().isEmpty() ? file.getPath() : file.getName(), file.getAbsolutePath(), FileType.DIRECTORY));
            }
        }
        if (mode != Mode.FOLDER) {
            for (File file : files) {
                if (!file.isDirectory()) {
                    items.add(new FileItem(file.getName(), file.getAbsolutePath(), FileType.FILE));
                }
            }
        }
        adapter.items = items;
        adapter.getFilter().filter(adapter.query);
    }

    private void onItemClick(FileItem item) {
        if (item.type == FileType.DIRECTORY) {
            open(item.path);
        } else {
            finishWith(item.path);
        }
    }

    private void goUp() {
        File parent = currentPath == null ? null : new File(currentPath).getParentFile();
        boolean isRoot = currentPath != null && storageRoots.contains(new File(currentPath));
        if (currentPath == null || mode == Mode.FILES_LIST) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            open(isRoot || parent == null ? null : parent.getAbsolutePath());
        }
    }

    private void finishWith(String path) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT_PATH, path));
        finish();
    }
}
