/*
 * Handles file-input requests from a survey page in a WebView by launching a system chooser from
 * SurveyFragment. The pre-Lollipop openFileChooser overloads and the Lollipop onShowFileChooser
 * each store the page's callback on the fragment and turn the accept types into a content-picking
 * intent. When the single accept type is a whole image or video type, they also add a camera
 * capture intent that writes to a new temp file, whose URI and path are stored on the fragment.
 * The chooser starts under FILE_CHOOSER_REQUEST_CODE, and any failure clears the stored callback.
 */
package com.cylaren.android.ui.survey;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cylaren.android.R;
import com.cylaren.android.util.LogHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

public class SurveyWebChromeClient extends WebChromeClient {

    public final static String TAG = SurveyWebChromeClient.class.getSimpleName();
    private static LogHelper sLogHelper = new LogHelper(TAG);

    /**
     * Request code for the chooser started from the fragment; the fragment's result handling has
     * to compare against this same value.
     */
    public final static int FILE_CHOOSER_REQUEST_CODE = 8888;

    private static final String IMAGE_STR = "IMAGE";
    private static final String VIDEO_STR = "VIDEO";

    SurveyFragment mFragment;

    public SurveyWebChromeClient(SurveyFragment surveyFragment) {
        mFragment = surveyFragment;
    }


    // pre-Lollipop file chooser with accept type and capture hint
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

        sLogHelper.log("**************** Pre Lollipop other than Android < 3.0 ******** acceptType:" + acceptType + " capture:" + capture);
        openFileChooser(uploadMsg, acceptType);
    }

    // pre-Lollipop file chooser without accept type
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        sLogHelper.log("**************** Pre Lollipop Android < 3.0 ************");
        openFileChooser(uploadMsg, "");
    }

    // pre-Lollipop file chooser handling
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {

        sLogHelper.log("**************** preLollipop file upload processing *******************");
        sLogHelper.log(" file acceptType:" + acceptType);

        // Stored before the intent is built so the chooser result can reach it. If anything fails,
        // the catch below clears it again and answers the page with null, so the upload request
        // does not stay pending.
        mFragment.setFilePathCallbackPL(uploadMsg);
        try {
            String acceptTypes[] = new String[0];

            if (StringUtils.isNotEmpty(acceptType)) {
                acceptTypes = acceptType.split(",");
            }
            // Always false here, so EXTRA_ALLOW_MULTIPLE is false and a camera option stays
            // possible.
            boolean isSelectionMutipleFile = false;

            Intent contentSelectionIntent = new Intent();

            String fileTypeSelection = getFileTypeSelectionAndType(acceptTypes, contentSelectionIntent);

            setContentSelectionIntent(contentSelectionIntent, fileTypeSelection, isSelectionMutipleFile);

            callFileChooserIntent(contentSelectionIntent, fileTypeSelection, isSelectionMutipleFile);

        } catch (Exception ex) {
            sLogHelper.logError("Exception in onShowFileChooser preLollipop acceptType:" + acceptType, ex);
            mFragment.setFilePathCallbackPL(null);
            uploadMsg.onReceiveValue(null);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // True tells WebView this code has taken over the request. False is set only in the catch
        // and reports the request as not handled, without calling filePathCallback.
        boolean returnStatus = true;

        String fileChooserParamsInfo = "";

        try {

            sLogHelper.log("**************** Lollipop file upload processing *******************");
            fileChooserParamsInfo = "fileChooserParams: accepts: " + StringUtils.join(fileChooserParams.getAcceptTypes(), ',') +
                    " ,FileName Hint:" + fileChooserParams.getFilenameHint() +
                    "  ,Mode:" + fileChooserParams.getMode() + "  ,Title: " + fileChooserParams.getTitle() + " ,Capture Enabled: " + fileChooserParams.isCaptureEnabled();

            sLogHelper.log(fileChooserParamsInfo);

            // Double check that we don't have any existing callbacks
            if (mFragment.getFilePathCallbackL() != null) {
                mFragment.getFilePathCallbackL().onReceiveValue(null);
            }

            mFragment.setFilePathCallbackL(filePathCallback);
            boolean isSelectionMutipleFile = false;

            Intent contentSelectionIntent = new Intent();
            String fileTypeSelection = getFileTypeSelectionAndType(fileChooserParams.getAcceptTypes(), contentSelectionIntent);

            setContentSelectionIntent(contentSelectionIntent, fileTypeSelection, isSelectionMutipleFile);

            callFileChooserIntent(contentSelectionIntent, fileTypeSelection, isSelectionMutipleFile);

        } catch (Exception ex) {
            returnStatus = false;
            mFragment.setFilePathCallbackL(null);
            sLogHelper.logError("Exception in onShowFileChooser Lollipop fileChooserParams:" + fileChooserParamsInfo, ex);
        }

        return returnStatus;
    }

    /**
     * Sets again the type already chosen by getFileTypeSelectionAndType, then makes the intent an
     * openable ACTION_GET_CONTENT picker.
     */
    private void setContentSelectionIntent(Intent contentSelectionIntent, String fileTypeSelection, boolean isSelectionMutipleFile) {

        contentSelectionIntent.setType(fileTypeSelection);

        contentSelectionIntent.setAction(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, isSelectionMutipleFile);
    }

    private void callFileChooserIntent(Intent contentSelectionIntent, String fileTypeSelection, boolean isSelectionMutipleFile) throws IOException {

        Intent takePictureVideoIntent = null;

        if (ArrayUtils.contains(new String[]{IMAGE_STR, VIDEO_STR}, StringUtils.replaceEach(fileTypeSelection.toUpperCase(), new String[]{"/", "*"}, new String[]{"", ""})) && !isSelectionMutipleFile) {
            takePictureVideoIntent = getCaptureIntent(fileTypeSelection);
        }

        Intent intentArray[];

        if (takePictureVideoIntent != null) {
            intentArray = new Intent[]{takePictureVideoIntent};
        } else {
            intentArray = new Intent[0];
        }

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, mFragment.getActivity().getResources().getString(R.string.media_upload_title));
        // Puts the camera intent, if there is one, next to the content pickers; an empty array
        // adds nothing.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

        // Started from the fragment rather than the activity so the result is delivered to the
        // fragment.
        mFragment.startActivityForResult(chooserIntent, FILE_CHOOSER_REQUEST_CODE);
    }

    private String getFileTypeSelectionAndType(String[] acceptTypes, Intent contentSelectionIntent) {
        String fileTypeSelection = "*/*";

        if (acceptTypes.length > 0 && StringUtils.isNotEmpty(acceptTypes[0])) {

            if ((acceptTypes.length == 1) && ArrayUtils.contains(new String[]{IMAGE_STR, VIDEO_STR}, StringUtils.replaceEach(acceptTypes[0].toUpperCase(), new String[]{"/", "*"}, new String[]{"", ""}))) {
                fileTypeSelection = acceptTypes[0];
                contentSelectionIntent.setType(fileTypeSelection);
            } else {
                contentSelectionIntent.setType(fileTypeSelection);
                contentSelectionIntent.putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes);
            }

        } else {
            contentSelectionIntent.setType(fileTypeSelection);
        }

        sLogHelper.log("getFileTypeSelection fileTypeSelection:" + fileTypeSelection);
        return fileTypeSelection;
    }

    /* Camera image/video capture action */
    private Intent getCaptureIntent(String fileTypeSelection) throws IOException {
        // Returns null when the type names neither image nor video, or when no installed app
        // resolves the capture action. Otherwise the intent carries EXTRA_OUTPUT pointing at a new
        // temp file, so the camera app writes the capture there.
        Intent takePictureVideoIntent = null;

        if (StringUtils.containsIgnoreCase(fileTypeSelection, IMAGE_STR)) {
            takePictureVideoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else if (StringUtils.containsIgnoreCase(fileTypeSelection, VIDEO_STR)) {
            takePictureVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        }

        // Make sure there's a camera/video app that resolves the intent
        if ((takePictureVideoIntent != null) && (takePictureVideoIntent.resolveActivity(mFragment.getActivity().getApplicationContext().getPackageManager()) != null)) {

            File imgVideoFile;
            try {

                imgVideoFile = null;

                if (StringUtils.containsIgnoreCase(fileTypeSelection, IMAGE_STR)) {
                    imgVideoFile = createTempImageFile();
                } else if (StringUtils.containsIgnoreCase(fileTypeSelection, VIDEO_STR)) {
                    imgVideoFile = createTempVideoFile();
                }

                // The fragment gets the capture file's URI here and a "file:"-prefixed absolute
                // path below, so it holds both forms of the same location.
                mFragment.setCapturedPhotoVideoURI(Uri.fromFile(imgVideoFile));
            } catch (IOException ex) {
                // Error occurred while creating the File
                throw new IOException("Unable to create temp Image/Video File in Lollipop for fileTypeSelection:" + fileTypeSelection + " " + ex.getMessage());
            }

            // Continue only if the File was successfully created
            if (imgVideoFile != null) {

                mFragment.setCameraPhotoVideoPath("file:" + imgVideoFile.getAbsolutePath());
                takePictureVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgVideoFile));

            } else {
                takePictureVideoIntent = null;
            }
        }
        return takePictureVideoIntent;
    }

    /**
     * Creates an empty .jpg in the shared public Pictures directory. Its name is "images_", a
     * yyyyMMdd_HHmmss timestamp, "_", and a unique part added by File.createTempFile. An
     * IOException here propagates to the chooser methods, whose catch cancels the request.
     */
    private File createTempImageFile() throws IOException {

        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "images_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        return File.createTempFile(imageFileName, /* prefix */
                ".jpg", /* suffix */
                storageDir /* directory */
        );
    }

    /**
     * Works like createTempImageFile but uses the "video_" prefix, an .mp4 suffix and the public
     * Movies directory.
     */
    private File createTempVideoFile() throws IOException {

        // Create an video file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String videoFileName = "video_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);

        return File.createTempFile(videoFileName, /* prefix */
                ".mp4", /* suffix */
                storageDir /* directory */
        );
    }


}
