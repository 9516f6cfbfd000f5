package com.nd.hy.android.video.plugins.subtitle;

import android.text.TextUtils;

import com.nd.hy.android.video.core.model.Subtitle;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a SubRip (.srt) subtitle file: blocks of a number, a timing line
 * ("00:01:02,500 --> 00:01:04,000") and the text lines, apart by blank lines.
 */
class SubtitleParser {

    private static final Pattern TIMING = Pattern.compile(
            "(\\d+):(\\d{2}):(\\d{2})[,.](\\d{3})\\s*-->\\s*(\\d+):(\\d{2}):(\\d{2})[,.](\\d{3}).*");

    /**
     * One line of the subtitle, shown from start until end (milliseconds).
     */
    static class Line {
        final long start;
        final long end;
        String text = "";

        Line(long start, long end) {
            this.start = start;
            this.end = end;
        }
    }

    /**
     * Reads the local copy when there is one, else the file at the url (10 s timeouts).
     */
    static List<Line> parse(Subtitle subtitle) throws IOException {
        InputStream in;
        if (!TextUtils.isEmpty(subtitle.getLocalUrl())) {
            in = new FileInputStream(subtitle.getLocalUrl());
        } else {
            URLConnection connection = new URL(subtitle.getUrl()).openConnection();
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            in = connection.getInputStream();
        }
        try {
            return parse(new BufferedReader(new InputStreamReader(in, "UTF-8")));
        } finally {
            in.close();
        }
    }

    static List<Line> parse(BufferedReader reader) throws IOException {
        List<Line> lines = new ArrayList<Line>();
        Line line = null;
        String text;
        while ((text = reader.readLine()) != null) {
            text = text.replace("\uFEFF", "").trim();
            Matcher timing = TIMING.matcher(text);
            if (timing.matches()) {
                line = new Line(millis(timing, 1), millis(timing, 5));
                lines.add(line);
            } else if (text.isEmpty()) {
                // The block ends; its number line, next, is not text.
                line = null;
            } else if (line != null) {
                line.text = line.text.isEmpty() ? text : line.text + "\n" + text;
            }
        }
        return lines;
    }

    private static long millis(Matcher timing, int group) {
        return ((Long.parseLong(timing.group(group)) * 60 + Long.parseLong(timing.group(group + 1))) * 60
                + Long.parseLong(timing.group(group + 2))) * 1000 + Long.parseLong(timing.group(group + 3));
    }
}
