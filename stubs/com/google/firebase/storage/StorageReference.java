// Stand-in for com.google.firebase:firebase-storage (not served here): a reference to a path
// under the app's "storage" assets; downloads copy the asset into a local file.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class StorageReference implements Comparable<StorageReference> {
    static final Executor IO = Executors.newCachedThreadPool();

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder sb = new StringBuilder(path);
        for (String part : pathString.split("/")) {
            if (part.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(part);
        }
        return new StorageReference(storage, sb.toString());
    }

    public StorageReference getParent() {
        if (path.isEmpty()) return null;
        int slash = path.lastIndexOf('/');
        return new StorageReference(storage, slash < 0 ? "" : path.substring(0, slash));
    }

    public StorageReference getRoot() {
        return new StorageReference(storage, "");
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return "/" + path;
    }

    public FirebaseStorage getStorage() {
        return storage;
    }

    /** Opens the stored file; throws a StorageException when no such object exists. */
    public InputStream openStream() throws StorageException {
        try {
            return storage.getContext().getAssets().open(FirebaseStorage.ASSET_ROOT + "/" + path);
        } catch (IOException e) {
            throw new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location: " + path, e);
        }
    }

    public FileDownloadTask getFile(Uri destinationUri) {
        return getFile(new File(destinationUri.getPath()));
    }

    public FileDownloadTask getFile(File destinationFile) {
        FileDownloadTask task = new FileDownloadTask();
        // The copy reads from the app's assets on a local thread pool, where Firebase downloads
        // over the network.
        IO.execute(() -> {
            try (InputStream in = openStream()) {
                long total = in.available();
                File parent = destinationFile.getParentFile();
                if (parent != null) parent.mkdirs();
                long done = 0;
                try (OutputStream out = new FileOutputStream(destinationFile)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        done += n;
                        task.progress(done, total);
                    }
                }
                task.succeed(done, total);
            } catch (Exception e) {
                task.fail(e instanceof StorageException ? e
                        : new StorageException(StorageException.ERROR_UNKNOWN, e.getMessage(), e));
            }
        });
        return task;
    }

    /** The object copied into the app's cache, as a file: Uri that players and loaders can open. */
    public Task<Uri> getDownloadUrl() {
        TaskCompletionSource<Uri> source = new TaskCompletionSource<>();
        File file = new File(storage.getContext().getCacheDir(), FirebaseStorage.ASSET_ROOT + "/" + path);
        getFile(file)
                .addOnSuccessListener(IO, snapshot -> source.setResult(Uri.fromFile(file)))
                .addOnFailureListener(IO, source::setException);
        return source.getTask();
    }

    public Task<ListResult> listAll() {
        TaskCompletionSource<ListResult> source = new TaskCompletionSource<>();
        IO.execute(() -> {
            try {
                String[] names = storage.getContext().getAssets().list(FirebaseStorage.ASSET_ROOT + (path.isEmpty() ? "" : "/" + path));
                List<StorageReference> items = new ArrayList<>();
                List<StorageReference> prefixes = new ArrayList<>();
                if (names != null) {
                    for (String name : names) {
                        StorageReference ref = child(name);
                        String[] inner = storage.getContext().getAssets().list(FirebaseStorage.ASSET_ROOT + "/" + ref.path);
                        if (inner != null && inner.length > 0) prefixes.add(ref); else items.add(ref);
                    }
                }
                source.setResult(new ListResult(items, prefixes));
            } catch (IOException e) {
                source.setException(new StorageException(StorageException.ERROR_UNKNOWN, e.getMessage(), e));
            }
        });
        return source.getTask();
    }

    @Override
    public int compareTo(StorageReference other) {
        return path.compareTo(other.path);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StorageReference && ((StorageReference) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        // The bucket is always "local" here, unlike Firebase, where the string names the
        // reference's real bucket.
        return "gs://local/" + path;
    }
}
