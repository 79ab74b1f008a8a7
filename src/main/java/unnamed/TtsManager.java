/*
 * Speaks text aloud in the language detected from it, using a langdetect detector and a single
 * text-to-speech engine. init builds a fresh instance, sets the context and loads the language
 * profiles, first copying them from assets to external storage when they are missing. speak queues
 * a LanguageDetectTask on a one-thread executor. The first task that finds no engine creates one
 * with itself as the init listener, so its text is spoken from onInit, while later tasks wait on
 * engineReady and speak directly. The engine, the listener and the latch are shared by all tasks.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.speech.tts.TextToSpeech;

import com.cybozu.labs.langdetect.Detector;
import com.cybozu.labs.langdetect.DetectorFactory;
import com.cybozu.labs.langdetect.LangDetectException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TtsManager {

    /**
     * Replaced by init and created lazily by getInstance; speak reaches the manager through
     * getInstance.
     */
    private static TtsManager instance;

    /**
     * Told when an engine is being created and when it has initialized; it may be null.
     */
    private TtsListener listener;

    /**
     * Created by the first LanguageDetectTask that finds it null, and shut down in finalize.
     */
    private TextToSpeech tts;

    private Context context;
    /**
     * A single worker thread runs the detect-and-speak tasks one after another in the order they
     * were submitted, so spoken texts keep that order.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);
    /**
     * Opened by onInit, so requests that find the engine still starting wait for it.
     */
    private final CountDownLatch engineReady = new CountDownLatch(1);

    /**
     * Queues a first task on the display name of the default language; that task starts the
     * engine, and onInit skips speaking the name.
     */
    private TtsManager() {
        executor.submit(new LanguageDetectTask(Locale.getDefault().getDisplayLanguage()));
    }

    public static synchronized TtsManager getInstance() {
        if (instance == null) {
            instance = new TtsManager();
        }
        return instance;
    }


    /**
     * Clears and recreates a tmp folder under profilesDir, copies the chosen profile files into
     * it, and returns the folder's path. resultPath is set only while a file is being copied, so
     * when storage is not mounted, there are no files, or the folder can't be made, the initial
     * value is returned.
     */
    private String copyProfilesToTemp(File profilesDir, File[] profileFilesToCopy) throws IOException {
        String state = Environment.getExternalStorageState();
        File dir = new File(profilesDir, "tmp");
        // delete fails on a non-empty directory, so in that case the files are removed first and
        // the folder is deleted again.
        if (dir.exists()) {
            if (!dir.delete()) {
                File[] files = dir.listFiles();
                for (File file : files) {
                    file.delete();
                }
                dir.delete();
            }
        }
        String resultPath = "";
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            for (File file : profileFilesToCopy) {

                boolean isDirCreated = true;

                if (!dir.exists()) {
                    isDirCreated = dir.mkdirs();
                }

                if (isDirCreated) {
                    resultPath = dir.getAbsolutePath();
                    // try-with-resources closes both streams even when copying throws, and the
                    // IOException propagates to loadProfiles.
                    try (InputStream localAssetsStream = new FileInputStream(file.getAbsolutePath());
                         OutputStream localStorageStream = new FileOutputStream(dir.getAbsolutePath() + "/" + file.getName())) {
                        copyStream(localAssetsStream, localStorageStream);
                        localStorageStream.flush();
                    }
                }
            }
        }
        return resultPath;
    }

    /**
     * Replaces any earlier instance rather than reusing it, and sets the context before loading
     * profiles because copyAssets reads assets through it.
     */
    public static void init(Context context) {
        instance = new TtsManager();
        instance.setContext(context);
        instance.initProfiles();
    }
    /**
     * Keeps only the profile files named after the default locale's language code and after
     * English; with a French default locale that is fr and en, while an English locale matches the
     * single file en. It copies them to the tmp folder and loads the detector profiles from there.
     */
    private void loadProfiles(File profilesDir) throws LangDetectException, IOException {

        final String[] neededProfiles = new String[]{Locale.getDefault().getLanguage(), "en"};
        File[] profileFiles = profilesDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.equals(neededProfiles[0]) || filename.equals(neededProfiles[1]);
            }
        });
        String path = copyProfilesToTemp(profilesDir, profileFiles);
        DetectorFactory.loadProfile(path);
    }
    /**
     * Copies in 1024-byte chunks until read returns -1; it neither flushes nor closes the streams,
     * which stay with the caller.
     */
    private void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Detection and speaking run on the executor thread, so this returns at once.
     */
    public static void speak(String str) {
        TtsManager.getInstance().detectAndSpeak(str);
    }

    /**
     * Loads profiles from the profiles folder on external storage, copying the bundled profiles
     * assets there first when the folder does not exist. Errors are printed, not rethrown.
     */
    private void initProfiles() {

        String profilesPath = String.format("%s/%s/profiles", Environment.getExternalStorageDirectory(), "");
        File profilesDir = new File(profilesPath);

        if (profilesDir.exists()) {
            try {
                loadProfiles(profilesDir);
            } catch (LangDetectException | IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                copyAssets("profiles", profilesPath, context);
                loadProfiles(profilesDir);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (LangDetectException e) {
                e.printStackTrace();
            }
        }
    }

    private void detectAndSpeak(String str) {
        // A shut-down executor would reject submit with RejectedExecutionException, so a new one
        // is made.
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(new LanguageDetectTask(str));
    }

    /**
     * Does nothing until an engine exists. QUEUE_ADD appends to whatever is already playing rather
     * than interrupting it. The four-argument speak is used from Lollipop on, and the
     * three-argument form before that.
     */
    private void speakText(String str) {
        if (tts != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                tts.speak(str, TextToSpeech.QUEUE_ADD, null, null);
            else
                tts.speak(str, TextToSpeech.QUEUE_ADD, null);
        }
    }

    /**
     * Copies every entry listed under the asset folder into toPath, creating the folder when
     * needed; nothing is copied unless external storage is mounted.
     */
    public void copyAssets(String fromAssetPath, String toPath, Context context) throws IOException {
        AssetManager assetManager = context.getAssets();
        String[] files = null;

        String state = Environment.getExternalStorageState();

        files = assetManager.list(fromAssetPath);
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            for (String file : files) {
                boolean isDirCreated = true;

                File dir = new File(toPath);
                if (!dir.exists()) {
                    isDirCreated = dir.mkdirs();
                }

                if (isDirCreated) {
                    // Both streams are closed even when copying fails, and the IOException reaches
                    // initProfiles.
                    try (InputStream localAssetsStream = assetManager.open(fromAssetPath + "/" + file);
                         OutputStream localAssetsStreamOut = new FileOutputStream(toPath + "/" + file)) {
                        copyStream(localAssetsStream, localAssetsStreamOut);
                        localAssetsStreamOut.flush();
                    }
                }
            }
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void finalize() throws Throwable {
        // Releases the engine when the manager is garbage-collected, at a time that the collector
        // decides.
        if (tts != null) {
            tts.shutdown();
        }
        super.finalize();
    }

    public interface TtsListener {
        void onTtsCreating();
        void onTtsReady();
    }

    /**
     * Detects the language of one text on the executor thread and speaks the text; when this task
     * creates the engine, it is also the engine's init listener.
     */
    class LanguageDetectTask extends Thread implements TextToSpeech.OnInitListener {
        /**
         * Set in run before the engine is created, so onInit can apply it.
         */
        private String detectedLanguage;
        private String text;

        public LanguageDetectTask(String text) {
            this.text = text;
        }


        @Override
        public void onInit(int status) {
            // Opens the latch before the status is checked, so tasks waiting in run are released
            // even when initialization fails.
            engineReady.countDown();
            if (status == TextToSpeech.SUCCESS) {
                tts.setLanguage(new Locale(detectedLanguage));
                // Skips the constructor's first task, whose text is only the display language name
                // used to start the engine; any other non-empty text is spoken.
                if (text != null && !text.isEmpty() && !text.equals(Locale.getDefault().getDisplayLanguage()))
                    speakText(text);
                if (listener != null) {
                    listener.onTtsReady();
                }
            }
        }

        @Override
        public void run() {
            // Thread.run does nothing here, because the task was built without a Runnable target.
            super.run();
            try {
                // A fresh detector for each text, built from the profiles loaded into
                // DetectorFactory.
                Detector detector = DetectorFactory.create();
                detector.append(text);
                detectedLanguage = detector.detect();

                // With an engine already present, the language switches and the text is spoken once
                // the engine is ready. Otherwise speaking waits for onInit, with this same task as
                // listener.
                if (tts != null) {
                    // Once some onInit has opened the latch it stays open, so after the first
                    // engine start later tasks pass straight through.
                    engineReady.await();
                    tts.setLanguage(new Locale(detectedLanguage));
                    speakText(text);
                } else {
                    if (listener != null) {
                        listener.onTtsCreating();
                    }
                    tts = new TextToSpeech(context, this);
                }

            } catch (LangDetectException | InterruptedException e) {
                // A detection failure or an interrupt drops this text unspoken; the error is only
                // printed.
                e.printStackTrace();
            }
        }
    }
}
