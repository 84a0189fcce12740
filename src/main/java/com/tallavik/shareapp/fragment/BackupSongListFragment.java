/*
 * Lists the audio files in the backup song folder and lets the user share, open or delete one. A
 * swipe, a resume while the page is visible, or a confirmed delete each starts a new
 * SongListLoaderTask. That task reads each file's size, duration, artist and embedded art off the
 * UI thread and inserts null ad slots. It then refills the list the adapter shares and notifies
 * the adapter. Tapping a row saves its position and opens a bottom sheet whose buttons act on that
 * entry; the delete path reads the saved position back when the user confirms.
 */
package com.tallavik.shareapp.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tallavik.shareapp.R;
import com.tallavik.shareapp.adapter.SongListAdapter;
import com.tallavik.shareapp.callbacklistener.DeleteDialogListener;
import com.tallavik.shareapp.databinding.BottomSheetDialogSongLayoutBinding;
import com.tallavik.shareapp.databinding.FragmentBackupSongListBinding;
import com.tallavik.shareapp.dialog.DeleteDialog;
import com.tallavik.shareapp.model.SongModel;
import com.tallavik.shareapp.utill.Constant;
import com.tallavik.shareapp.utill.MyUtils;
import com.tallavik.shareapp.utill.Utils;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.util.ArrayList;

public class BackupSongListFragment extends Fragment {

    /**
     * Built once in bindAdaterAudio around ArSongsList; each loader run ends by calling
     * notifyDataSetChanged on it.
     */
    private SongListAdapter songListAdapter;
    private FragmentBackupSongListBinding binding;
    /**
     * Shared by reference with songListAdapter, so the loader refills this same instance rather
     * than replacing it, on the UI thread. Null entries are native ad slots, not songs.
     */
    private ArrayList<SongModel> ArSongsList = new ArrayList<>();

    /**
     * Adapter position of the last tapped row, ad slots included; showDeleteDialog and its confirm
     * callback both index ArSongsList with it.
     */
    private int Selected_Position = 0;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The binding must exist before init, since the recycler setup and the refresh listener
        // both reach their views through it.
        this.binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_backup_song_list, viewGroup, false);
        init();
        return binding.getRoot();
    }

    private void init() {
        bindAdaterAudio();
        onclickevent();
    }

    /**
     * Runs when a pager shows or hides this page; becoming visible while already resumed calls
     * onResume by hand, so each switch to this tab rescans the folder.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    /**
     * Loads only while the page is marked visible, so a resumed but off-screen page does not scan;
     * each call starts a fresh task because an AsyncTask runs only once.
     */
    public void onResume() {
        super.onResume();
        if (!getUserVisibleHint()) {
            return;
        }
        new SongListLoaderTask().execute();
    }

    private void onclickevent() {
        binding.swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // This method will trigger on Swipe down

                binding.swipeToRefresh.setRefreshing(false);
                // The swipe spinner is stopped at once; progress is shown by loaderLayout, which
                // the new task turns on in onPreExecute.
                new SongListLoaderTask().execute();
            }
        });
    }

    private void bindAdaterAudio() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false);
        binding.mySongsRecycleview.setLayoutManager(layoutManager);

        // The callback saves the position before opening the sheet, so a delete chosen from the
        // sheet can still find the entry after the sheet is dismissed.
        songListAdapter = new SongListAdapter(requireActivity(), ArSongsList, position -> {
            Selected_Position = position;
            ShowBottomSheetDialog(position);

        });
        binding.mySongsRecycleview.setAdapter(songListAdapter);
    }

    /**
     * Builds a new sheet on each tap; the button lambdas capture position and read ArSongsList
     * only when pressed, so a reload in between changes which entry they act on.
     */
    private void ShowBottomSheetDialog(int position) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireActivity());
        BottomSheetDialogSongLayoutBinding binding1 = BottomSheetDialogSongLayoutBinding.inflate(LayoutInflater.from(requireContext()));

        dialog.setContentView(binding1.getRoot());
        binding1.btnBackupVideo.setVisibility(View.GONE);
        binding1.name.setText(ArSongsList.get(position).getSongName());
        binding1.length.setText(ArSongsList.get(position).getSongLength());
        binding1.size.setText(ArSongsList.get(position).getSongSize());


        // Glide shows ic_tab_song while loading and when getImage is null or fails, which covers
        // files with no embedded art.
        Glide.with(requireActivity())
                .load(ArSongsList.get(position).getImage())
                .placeholder(R.drawable.ic_tab_song)
                .error(R.drawable.ic_tab_song)
                .into(binding1.img);


        binding1.btnShareVideo.setOnClickListener(view -> {
            dialog.dismiss();

            // FileProvider.getUriForFile below throws IllegalArgumentException when the path lies
            // outside the paths configured for that authority.
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            // getSongUrl holds the plain file path stored by the loader; receivers read it
            // through the app's FileProvider.
            Uri audioUri = FileProvider.getUriForFile(requireContext(), "com.tallavik.shareapp.provider", new File(ArSongsList.get(position).getSongUrl()));
            shareIntent.setType("audio/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, audioUri);
            // The read grant lets the chosen app open this content URI without storage access of
            // its own.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "Share Audio using"));
        });


        // Only the sheet closes here; the file is removed only after the user confirms in
        // DeleteDialog.
        binding1.btnDeleteVideo.setOnClickListener(view -> {
            dialog.dismiss();
            showDeleteDialog();
        });

        binding1.btnOpenVideo.setOnClickListener(view -> {
            dialog.dismiss();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Same provider URI as for sharing; the read flag is needed again because ACTION_VIEW
            // hands the URI to another app.
            Uri uri = FileProvider.getUriForFile(requireContext(), "com.tallavik.shareapp.provider", new File(ArSongsList.get(position).getSongUrl()));
            intent.setDataAndType(uri, "audio/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);


        });
        // Copies the entry into BACKUP_SONG_FOLDER through Utils.copyFile; the toast shows only on
        // true, and a false result shows nothing.
        binding1.btnBackupVideo.setOnClickListener(view -> {
            dialog.dismiss();
            boolean isSaved = Utils.copyFile(ArSongsList.get(position).getSongUrl(), Constant.BACKUP_SONG_FOLDER);
            if (isSaved) {
                Toast.makeText(getContext(), "Backup Successfully", Toast.LENGTH_SHORT).show();
            }
        });

        dialog.show();
    }

    /**
     * Selected_Position is read twice: now for the prompt text and again inside the confirm
     * callback, so it must still point at the same entry when the user confirms.
     */
    private void showDeleteDialog() {

        String musicname = ArSongsList.get(Selected_Position).getSongName();

        DeleteDialog deleteDialog = new DeleteDialog(getContext(), "Are you sure you want to delete this " + musicname + " audio file?", new DeleteDialogListener() {
            @Override
            public void onDeleteDialogButtonClicked() {
                // If the file is already gone, nothing is removed and no reload starts; the entry
                // stays until the next refresh.
                if (new File(ArSongsList.get(Selected_Position).getSongUrl()).exists()) {
                    new File(ArSongsList.get(Selected_Position).getSongUrl()).delete();
                    // Removing by index shifts later entries down by one; the adapter learns of
                    // this only when the reload below reaches notifyDataSetChanged.
                    ArSongsList.remove(Selected_Position);

                    binding.swipeToRefresh.setRefreshing(false);
                    new SongListLoaderTask().execute();
                }
            }

            @Override
            public void onCancelDialogButtonClicked() {

            }
        });
        // Set on the window attributes before show, so DialogAnimation applies to the dialog's
        // first appearance.
        deleteDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        deleteDialog.show();
    }


    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground runs on a worker.
     * Results are gathered in the task's own list, so the shared list is touched only on the UI
     * thread.
     */
    private class SongListLoaderTask extends AsyncTask<String, String, String> {
        private String status = "";
        /** Filled off the UI thread; onPostExecute puts it into ArSongsList. */
        private final ArrayList<SongModel> loaded = new ArrayList<>();

        /**
         * Hides the recycler and shows the loader before the scan; onPostExecute reverses both.
         */
        protected void onPreExecute() {
            binding.loaderLayout.setVisibility(View.VISIBLE);
            binding.mySongsRecycleview.setVisibility(View.GONE);
            super.onPreExecute();

        }

        /**
         * A missing path, or a plain file where the folder should be, yields an empty result. An
         * exception outside the per-file catch sets failed and keeps whatever was already
         * collected.
         */
        protected String doInBackground(String... params) {
            try {
                int i = 0;
                // Only the folder's direct children are listed; subfolders are not walked.
                File file = new File(Constant.BACKUP_SONG_FOLDER);
                if (file.exists() && file.isDirectory()) {
                    File[] listFiles = file.listFiles();


                    // i counts listed files only, not ad slots. With, say, showNativeAdAfterItems
                    // 5 and showNativeAdAfterInitialItem 2, a null goes in before files 2, 7, 12
                    // and so on.
                    for (File file1 : listFiles) {
                        // One retriever reads duration and artist and the other reads the embedded
                        // picture; the finally releases both whether or not the file was readable.
                        MediaMetadataRetriever mMr = new MediaMetadataRetriever();
                        MediaMetadataRetriever metaRetriver = new MediaMetadataRetriever();
                        try {
                            SongModel model = new SongModel();
                            model.setSongUrl(file1.getPath());
                            // file1.length() is a byte count, turned through text into a double
                            // for Utils.Kbsize.
                            model.setSongSize(Utils.Kbsize(Double.parseDouble(file1.length() + "")));
                            model.setSongName(file1.getName());
                            mMr.setDataSource(file1.getPath());
                            // A file without a duration entry makes parseLong throw. The catch
                            // below then leaves that file out and the scan goes on.
                            long millisecond = Long.parseLong(mMr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                            String author = mMr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
                            model.setSongLength(Utils.AudiFileDuration(millisecond));
                            model.setAuthor(author);

                            BitmapFactory.Options options = new BitmapFactory.Options();
                            metaRetriver.setDataSource(file1.getPath());
                            // getEmbeddedPicture returns null when the file has no cover art,
                            // leaving the model's image unset so the sheet falls back to
                            // ic_tab_song.
                            byte[] art = metaRetriver.getEmbeddedPicture();
                            if (art != null) {
                                Bitmap artBitmap = BitmapFactory.decodeByteArray(art, 0, art.length, options);
                                model.setImage(artBitmap);
                            }

                            // A null entry marks a native ad slot
                            if (i % MyUtils.showNativeAdAfterItems == MyUtils.showNativeAdAfterInitialItem) {
                                loaded.add(null);
                            }
                            loaded.add(model);
                            // i grows only after a file is added, so skipped files do not shift
                            // where ad slots land.
                            i++;
                        } catch (Exception e) {
                            // Not readable as audio: left out of the list.
                        } finally {
                            mMr.release();
                            metaRetriver.release();
                        }
                    }

                }
                status = "success";
            } catch (Exception e) {
                status = "failed";
            }
            return null;
        }

        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        /**
         * Runs on the UI thread after the scan; the shared list is replaced in place, and the
         * adapter is notified last, after the views are updated.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ArSongsList.clear();
            ArSongsList.addAll(loaded);

            // An empty list covers a missing folder, an empty folder, and a folder with no
            // readable audio file.
            if (ArSongsList.size() <= 0) {
                binding.txtNodata.setVisibility(View.VISIBLE);
            } else {
                binding.txtNodata.setVisibility(View.GONE);
            }

            binding.loaderLayout.setVisibility(View.GONE);
            // The recycler is shown even when the list is empty, with txtNodata visible alongside
            // it.
            binding.mySongsRecycleview.setVisibility(View.VISIBLE);

            // Also stops a spinner left running, as after a delete.
            binding.swipeToRefresh.setRefreshing(false);
            songListAdapter.notifyDataSetChanged();

        }
    }


}
