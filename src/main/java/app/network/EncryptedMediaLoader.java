/*
 * Decrypts a bundled media asset with AES, using the key string held in source, and writes the
 * plain bytes to a new temporary file kept in tempFile. decryptToTempFile picks the asset path and
 * file prefix from mediaType, creates the file, then calls decryptAsset. tempFile must be set
 * before decryptAsset runs, because decryptAsset opens its output stream on that file.
 */
package app.network;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedMediaLoader {

    public final Context context;
    public final int mediaType;
    public final String source;
    /**
     * Null until decryptToTempFile creates it; each later call replaces it with a new file.
     */
    public File tempFile;


    public EncryptedMediaLoader(Context context, String source, int mediaType) {
        this.context = context;
        this.mediaType = mediaType;
        this.source = source;
    }

    // Decrypts an AES-encrypted asset and writes the plain bytes to tempFile.
    public void decryptAsset(String cipherKey, String assetPath) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Key bytes come from the string in the platform default charset; AES needs 16, 24 or 32
        // of them, or init throws InvalidKeyException.
        SecretKeySpec secretKeySpec = new SecretKeySpec(cipherKey.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

        AssetManager am = context.getAssets();
        // The whole asset is buffered in memory because doFinal decrypts it in a single call.
        ByteArrayOutputStream encrypted = new ByteArrayOutputStream();
        try (InputStream is = am.open(assetPath)) {
            byte[] chunk = new byte[8192];
            for (int read; (read = is.read(chunk)) != -1; ) {
                encrypted.write(chunk, 0, read);
            }
        }

        // If decryption throws here, the output stream is never opened, so tempFile stays the
        // empty file created for it.
        byte[] decryptedBytes = cipher.doFinal(encrypted.toByteArray());

        try (FileOutputStream fos = new FileOutputStream(tempFile)) {
            fos.write(decryptedBytes);
        }
    }


    // Media type 1 is video, anything else is audio.
    public void decryptToTempFile() throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (mediaType == 1) {
            tempFile = File.createTempFile("video_ch", "mp4");
            decryptAsset(source, "data/video_ch.mp4");
        } else {
            tempFile = File.createTempFile("audio_ch", "mp3");
            decryptAsset(source, "data/audio_ch.mp3");
        }
    }

}
