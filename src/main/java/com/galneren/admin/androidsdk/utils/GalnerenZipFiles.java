package com.galneren.admin.androidsdk.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips the files of a directory.
 */
public class GalnerenZipFiles {

    public void compress(String sourceDir, String zipName) throws IOException {
        File[] files = new File(sourceDir).listFiles();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipName))) {
            if (files == null) return;
            for (File file : files) {
                if (!file.isFile()) continue;
                zip.putNextEntry(new ZipEntry(file.getName()));
                try (FileInputStream in = new FileInputStream(file)) {
                    CommonUtils.copy(in, zip);
                }
                zip.closeEntry();
            }
        }
    }
}
