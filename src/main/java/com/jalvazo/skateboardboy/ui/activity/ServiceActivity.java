/*
 * Hosts the Unicorn SDK's customer-service chat screen and sends media the user picks into it.
 * onCreate inflates the container layout and then builds the chat fragment. It either swaps the
 * fragment into R.id.ll_fragment_container or, when the factory returns none, shows a toast and
 * finishes. The same setup creates the video and image pick helpers, whose callbacks turn picked
 * files into messages sent through MessageService. onActivityResult routes each returned request
 * code to the helper or file handler that owns it.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.jalvazo.skateboardboy.R;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.helper.UnicornPickImageHelper;
import com.qiyukf.unicorn.api.helper.UnicornVideoPickHelper;
import com.qiyukf.unicorn.api.msg.MessageService;
import com.qiyukf.unicorn.api.msg.UnicornMessageBuilder;
import com.qiyukf.unicorn.ui.fragment.ServiceMessageFragment;

import java.io.File;
import java.util.List;

public class ServiceActivity extends AppCompatActivity {
    /**
     * Request codes matched in onActivityResult; all six values differ, so any result reaches
     * exactly one case.
     */
    public static final int LOCAL_VIDEO_REQUEST_CODE = 0x12;
    /**
     * 视频请求码
     */
    public static final int CAPTURE_VIDEO_REQUEST_CODE = 0x123;

    /**
     * 获取文件请求码
     */
    public static final int SELECT_FILE_REQUEST_CODE = 0x0d;

    /**
     * 拍照请求码
     */
    public static final int CAPTURE_IMAGE_REQUEST_CODE = 0x111;
    /**
     * 照片处理请求码
     */
    public static final int CAPTURE_IMAGE_PROCESS_REQUEST_CODE = 0x1221;
    /**
     * 相册请求码
     */
    public static final int ALBUM_IMAGE_REQUEST_CODE   = 0x1222;

    /**
     * Both helpers are created in addServiceFragment and used only from onActivityResult; their
     * callbacks do the sending.
     */
    private UnicornPickImageHelper unicornPickImageHelper;
    private UnicornVideoPickHelper unicornVideoPickHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);

        // Must follow setContentView, because the fragment transaction targets a container inside
        // that layout.
        addServiceFragment();
    }

    private void addServiceFragment(){
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        // Consultation source built from a fixed URL, a title and a custom string, then handed to
        // the fragment factory.
        ConsultSource source = new ConsultSource("https://service.example/", "滑否客服", "custom information string");

        ServiceMessageFragment serviceMessageFragment = Unicorn.newServiceFragment((String) getTitle(), source, layout);
        // A null fragment means the chat cannot be opened, so the activity closes and returns
        // before any pick helper is created.
        if (serviceMessageFragment == null) {
            Toast.makeText(this, "暂时无法联系客服", Toast.LENGTH_LONG).show();
            finish();
            return;
        } else {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.ll_fragment_container, serviceMessageFragment);
            try {
                // Allowing state loss lets the commit go through even after state has been saved;
                // any exception is only logged and setup continues.
                ft.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        unicornVideoPickHelper = new UnicornVideoPickHelper(this,
                new UnicornVideoPickHelper.UincornVideoSelectListener() {
                    @Override
                    public void onVideoPicked(File file, String s) {
                        // 获取视频文件当前的时长
                        MediaPlayer mp = getVideoMediaPlayer(file);
                        // When no player could be created the video is still sent, with zero
                        // duration, width and height.
                        long duration = mp == null ? 0 : mp.getDuration();
                        int height = mp == null ? 0 : mp.getVideoHeight();
                        int width = mp == null ? 0 : mp.getVideoWidth();
                        if (mp != null) {
                            // The player only reads metadata, so it is released at once to free
                            // its resources.
                            mp.release();
                        }
                        MessageService.sendMessage(UnicornMessageBuilder.buildVideoMessage(file, duration, width, height, file.getName()));
                    }
                });
        unicornPickImageHelper = new UnicornPickImageHelper(this, new UnicornPickImageHelper.SendImageCallback() {

            @Override
            public void sendImage(File file, String s, boolean b) {
                MessageService.sendMessage(UnicornMessageBuilder.buildImageMessage(UnicornMessageBuilder.getSessionId(), file, file.getName()));
            }
        });
    }

    /**
     * Returns a player prepared for the file, or null when MediaPlayer.create returns null or
     * throws; a non-null result is released by the caller.
     */
    private MediaPlayer getVideoMediaPlayer(File file) {
        try {
            Uri videoUri = Uri.fromFile(file);
            return MediaPlayer.create(this, videoUri);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECT_FILE_REQUEST_CODE:
                // -1 is Activity.RESULT_OK, so a cancelled file pick sends nothing.
                if (resultCode == -1) {
                    onSendFileMessage(data);
                }
                break;
            case LOCAL_VIDEO_REQUEST_CODE:
                unicornVideoPickHelper.onSelectLocalVideoResult(data);
                break;
            case CAPTURE_VIDEO_REQUEST_CODE:
                unicornVideoPickHelper.onCaptureVideoResult(data);
                break;
            case CAPTURE_IMAGE_REQUEST_CODE:
                // The photo steps are given request codes that this switch also handles, so a
                // result started with either code comes back into it.
                unicornPickImageHelper.onCapturePhotoResult(data, CAPTURE_IMAGE_PROCESS_REQUEST_CODE);
                break;
            case CAPTURE_IMAGE_PROCESS_REQUEST_CODE:
                unicornPickImageHelper.onCapturePhotoPorcessResult(data, CAPTURE_IMAGE_REQUEST_CODE);
                break;
            case ALBUM_IMAGE_REQUEST_CODE:
                unicornPickImageHelper.onAlbumResult(data);
                break;
            default:
                break;
        }
    }
    private void onSendFileMessage(Intent data) {
        // The picker's selection is read from the pickFileListTag extra; a missing list means
        // there is nothing to send.
        List<String> files = data.getStringArrayListExtra("pickFileListTag");
        if (files == null) {
            return;
        }
        // Only the first picked path is sent, even when several are returned.
        String path = files.get(0);
        MessageService.sendMessage(UnicornMessageBuilder.buildFileMessage(UnicornMessageBuilder.getSessionId(), path));
    }
}
