/*
 * Saves remote files into a folder made from the AppUtils storage path plus the given subfolder.
 * downloadFromPath turns a server path into a full URL on the configured domain and uses its last
 * segment as the file name. downloadFile streams any URL into that folder, deleting an older copy
 * first, and reports success as a boolean.
 */
package com.milador.request;

import android.content.Context;

import com.milador.classes.AppUtils;
import com.milador.milador.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class MediaDownloader {

    Context context;
    private String folder;
    private String baseUrl;

    public MediaDownloader(Context c, String path){

        folder = new AppUtils(c).getStoragePath() + path;
        context = c;
        baseUrl = context.getString(R.string.domain_name);
        // remove the ending slash, since path will have a beginning slash
        baseUrl = baseUrl.substring(0, baseUrl.length()-1);


    }


    public boolean downloadFromPath(String path) {

        String [] split = path.split("/");

        String fileName = split[split.length - 1];

        String url = path;

        // Relative paths get /media/ prepended: "users/x.jpg" becomes the domain plus
        // "/media/users/x.jpg", while "/static/x.jpg" is used as is. An empty path throws here.
        if (path.charAt(0) != '/') {
            url = "/media/" + path;
        }

        return downloadFile(baseUrl + url, fileName);

    }


    public boolean downloadFile(String url, String fileName){
        InputStream input = null;
        OutputStream output = null;

        try {

            // dashboard media is fetched from the android directory
            String oldUrl = "/media/dashboard/";
            String newUrl = "/media/android/dashboard/";

            // For example, ".../media/dashboard/a.png" becomes
            // ".../media/android/dashboard/a.png".
            url = url.replace(oldUrl, newUrl);


            URL u = new URL(url);
            URLConnection connection = u.openConnection();
            // This connection is separate from the stream read below, which openStream opens
            // again.
            connection.connect();
            // downlod the file
            input = new BufferedInputStream(u.openStream(), 8192);

            File file = new File(folder);
            file.mkdirs();

            try {

                String filePath = folder + fileName;

                String nomediaPath = folder + "/.nomedia/";

                File noFile = new File(nomediaPath);
                if (!noFile.exists()) {
                    noFile.createNewFile();
                }


                File tempFile = new File(filePath);

                if (tempFile.exists()) {
                    tempFile.delete();
                }


            } catch (Exception e){
                e.printStackTrace();
            }

            output = new FileOutputStream(folder + fileName);


            byte data[] = new byte[1024];
            long total = 0;
            int count;
            // read returns -1 at end of stream, and only the count actually read is written, so a
            // final partial 1024-byte chunk is not padded.
            while ((count = input.read(data)) != -1) {
                total += count;

                // writing data to file
                output.write(data, 0, count);
            }
            // flushing output
            output.flush();

            // closing streams
            output.close();
            input.close();

        } catch (Exception e) {

            // Any connect, read or write failure closes the opened streams and returns false.
            try {
                if (output != null) output.close();
            } catch (Exception closeError) {
            }
            try {
                if (input != null) input.close();
            } catch (Exception closeError) {
            }
            return false;

        }

        // True means the whole stream was written and both streams closed without error.
        return true;

    }

}
