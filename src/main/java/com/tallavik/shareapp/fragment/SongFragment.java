/*
 * Lists device audio files from MediaStore in a vertical list, each with a 60 by 60 album-art
 * thumbnail, and offers share, open, delete and backup actions for a tapped item.
 * SongListLoaderTask reads MediaStore rows and album art off the UI thread and swaps the result
 * into ArSongsList, the instance the adapter holds. A tap stores Selected_Position and opens a
 * bottom sheet; its delete action reads the item at that stored position, while its other buttons
 * use the tapped position directly. The list reloads on resume while visible, on pull-to-refresh
 * and after a delete.
 */
package com.tallavik.shareapp.fragment;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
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
import com.tallavik.shareapp.databinding.FragmentSongBinding;
import com.tallavik.shareapp.dialog.DeleteDialog;
import com.tallavik.shareapp.model.SongModel;
import com.tallavik.shareapp.utill.Constant;
import com.tallavik.shareapp.utill.MyUtils;
import com.tallavik.shareapp.utill.Utils;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class SongFragment extends Fragment {
    private FragmentSongBinding binding;
    /**
     * The adapter holds this same instance, and SongListLoaderTask's onPostExecute refills it in
     * place on the UI thread.
     */
    private ArrayList<SongModel> ArSongsList = new ArrayList<>();
    private SongListAdapter songListAdapter;
    /**
     * Index of the last tapped row, set before the bottom sheet opens; showDeleteDialog reads its
     * item from here.
     */
    private int Selected_Position = 0;

    public SongFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_song, container, false);
        // init must run after binding is assigned, since the adapter setup and refresh listener
        // use its views.
        init();
        return binding.getRoot();
    }

    private void init() {
        bindAdaterAudio();
        onclickevent();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers a fragment already resumed while hidden: becoming visible then triggers the load
        // that onResume skipped.
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden fragments skip loading; each visible resume starts a fresh scan.
        if (!getUserVisibleHint()) {
            return;
        }
        new SongListLoaderTask().execute();
    }


    private void onclickevent() {
        binding.swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once, because the task's loader layout shows
                // progress instead.
                binding.swipeToRefresh.setRefreshing(false);
                new SongListLoaderTask().execute();
            }
        });
    }


    /*set Audio list adapter*/
    private void bindAdaterAudio() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false);
        binding.mySongsRecycleview.setLayoutManager(linearLayoutManager);
        // The adapter receives the same list instance that the loader later refills in place.
        songListAdapter = new SongListAdapter(requireActivity(), ArSongsList, pos -> {
            Selected_Position = pos;
            ShowBottomSheetDialog(pos);
        });
        binding.mySongsRecycleview.setAdapter(songListAdapter);
    }

    @SuppressLint("SimpleDateFormat")
    private void ShowBottomSheetDialog(int position) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireActivity());
        // This local binding shadows the fragment's field inside this method, so binding here
        // refers only to the sheet's views.
        BottomSheetDialogSongLayoutBinding binding = BottomSheetDialogSongLayoutBinding.inflate(LayoutInflater.from(requireContext()));
        dialog.setContentView(binding.getRoot());

        binding.name.setText(ArSongsList.get(position).getSongName());
        binding.length.setText(ArSongsList.get(position).getSongLength());
        binding.size.setText(ArSongsList.get(position).getSongSize());
        // The image is the Bitmap built during the scan, which is null when album-art loading
        // failed with an IOException other than a missing file.
        Glide.with(requireActivity()).load(ArSongsList.get(position).getImage()).into(binding.img);

        binding.btnShareVideo.setOnClickListener(view -> {
            dialog.dismiss();
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            // FileProvider turns the path into a content URI under the app's provider authority,
            // and the read-grant flag lets the receiving app open it.
            Uri audioUri = FileProvider.getUriForFile(requireActivity(), "com.tallavik.shareapp.provider", new File(ArSongsList.get(position).getSongUrl()));
            sharingIntent.setType("audio/*");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, audioUri);
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(sharingIntent, "Share image using"));
        });

        binding.btnDeleteVideo.setOnClickListener(view -> {
            dialog.dismiss();
            showDeleteDialog();
        });

        binding.btnOpenVideo.setOnClickListener(view -> {
            dialog.dismiss();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(FileProvider.getUriForFile(requireActivity(), "com.tallavik.shareapp.provider", new File(ArSongsList.get(position).getSongUrl())), "audio/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        });

        binding.btnBackupVideo.setOnClickListener(view -> {
            dialog.dismiss();
            // The copy runs here on the UI thread, and a toast appears only when Utils.copyFile
            // returns true; a false result shows nothing.
            if (Utils.copyFile(ArSongsList.get(position).getSongUrl(), Constant.BACKUP_SONG_FOLDER)) {
                Toast.makeText(getContext(), "Backup Successfully", Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }

    /**
     * The file name is read when the dialog is built. On confirm, the file and its MediaStore row
     * are deleted only if the file still exists, and then the list is rescanned.
     */
    private void showDeleteDialog() {
        String fileName = ArSongsList.get(Selected_Position).getSongName();
        DeleteDialog dialog = new DeleteDialog(getContext(), "Are you sure you want to delete this " + fileName + " audio file?", new DeleteDialogListener() {
            @Override
            public void onDeleteDialogButtonClicked() {
                // Selected_Position is read again when the user confirms; the MediaStore audio row
                // is matched on its DATA column equal to the stored path.
                if (new File(ArSongsList.get(Selected_Position).getSongUrl()).exists()) {
                    new File(ArSongsList.get(Selected_Position).getSongUrl()).delete();
                    requireActivity().getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", new String[]{ArSongsList.get(Selected_Position).getSongUrl()});
                    // Removing locally updates the list at once; the rescan started below then
                    // replaces the whole list.
                    ArSongsList.remove(Selected_Position);
                    songListAdapter.notifyDataSetChanged();
                    binding.swipeToRefresh.setRefreshing(false);
                    new SongListLoaderTask().execute();
                }
            }

            @Override
            public void onCancelDialogButtonClicked() {

            }
        });
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
    }

    /*get Audio list using Async Task*/

    private class SongListLoaderTask extends AsyncTask<String, String, String> {
        private String status = "";
        /** Filled off the UI thread, then swapped into ArSongsList by onPostExecute. */
        private final ArrayList<SongModel> songs = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            binding.loaderLayout.setVisibility(View.VISIBLE);
            binding.mySongsRecycleview.setVisibility(View.GONE);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            Cursor cursor = null;
            try {
                Uri mediaStoreUri;
                //get metadata of audio files from MediaStore
                mediaStoreUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

                //set Projection for Audios
                String[] projection = {
                        MediaStore.Audio.Media.DATA,
                        MediaStore.Audio.Media.SIZE,
                        MediaStore.Audio.Media.DISPLAY_NAME,
                        MediaStore.Audio.Media.DURATION,
                        MediaStore.Audio.Media.ALBUM_ID,
                        MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.DATE_MODIFIED
                };
                // The Images constant names the same MediaColumns.DATE_MODIFIED column that audio
                // rows have, so this sorts audio newest first.
                String orderby = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
                cursor = requireActivity().getContentResolver().query(mediaStoreUri, projection, null, null, orderby);
                if (cursor != null) {
                    int Index = 0;
                    while (cursor.moveToNext()) {
                        //get data from cursor
                        String path = cursor.getString(0);
                        // Column indexes 0 to 5 follow the projection order: path, size in bytes,
                        // display name, duration, album id, artist.
                        String size = cursor.getString(1);
                        String audio_name = cursor.getString(2);
                        String duration = cursor.getString(3);
                        final Long albumid = cursor.getLong(4);
                        String artist = cursor.getString(5);


                        final Uri sArtworkUri =
                                Uri.parse("content://media/external/audio/albumart");
                        // The album id is appended to the album-art URI, so album id 42 gives that
                        // URI with /42 added.
                        Uri albumArtUri = ContentUris.withAppendedId(sArtworkUri, albumid);
                        Bitmap bitmap = null;
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), albumArtUri);
                            // Scaled to 60 by 60 pixels without filtering, keeping each list
                            // thumbnail small.
                            bitmap = Bitmap.createScaledBitmap(bitmap, 60, 60, false);
                        } catch (FileNotFoundException exception) {
                            exception.printStackTrace();
                            // Audio whose album art has no file falls back to the ic_share
                            // drawable; any other IOException is only logged and leaves the bitmap
                            // null.
                            bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_share);
                        } catch (IOException e) {
                            Log.e("Error--->", e.toString());
                        }

                        // null entry reserves a slot for a native ad
                        if (Index % MyUtils.showNativeAdAfterItems == MyUtils.showNativeAdAfterInitialItem)
                            songs.add(null);

                        SongModel songModel = new SongModel();
                        songModel.setSongUrl(path);
                        // Size is parsed from the column's string; a null or non-numeric value
                        // throws and ends the scan through the outer catch, keeping songs
                        // collected so far.
                        songModel.setSongSize(Utils.Kbsize(Double.parseDouble(size)));
                        songModel.setSongName(audio_name);
                        songModel.setAuthor(artist);
                        // Duration is parsed as a long and formatted by Utils.AudiFileDuration; a
                        // null duration also throws and ends the scan the same way.
                        songModel.setSongLength(Utils.AudiFileDuration(Long.parseLong(duration)));
                        songModel.setImage(bitmap);
                        songs.add(songModel);
                        // Index counts songs only, so inserted nulls don't shift the pattern: with
                        // an interval of 10 and an offset of 3, a null goes before songs 3, 13, 23
                        // and so on. An empty cursor leaves the list empty.
                        Index++;

                    }
                }
                status = "success";
            } catch (Exception e) {
                status = "failed";
            } finally {
                // Closed in finally so the cursor is released whether the loop finishes or throws.
                if (cursor != null)
                    cursor.close();
            }
            return null;
        }


        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            binding.loaderLayout.setVisibility(View.GONE);
            binding.swipeToRefresh.setRefreshing(false);
            // Clearing and refilling in place keeps the adapter's reference valid before
            // notifyDataSetChanged redraws every row.
            ArSongsList.clear();
            ArSongsList.addAll(songs);
            songListAdapter.notifyDataSetChanged();
            // An empty list shows the no-data text.
            if (ArSongsList.size() == 0) {
                binding.mySongsRecycleview.setVisibility(View.GONE);
                binding.txtNodata.setVisibility(View.VISIBLE);
            } else {
                binding.txtNodata.setVisibility(View.GONE);
                binding.mySongsRecycleview.setVisibility(View.VISIBLE);
            }
        }
    }
}
