/*
 * Part of the stand-in backend (see Backend): help Q&A, feedback, the service phone, the training
 * classes and videos of seed.json, and the files the app loads by URL: uploads (/upload/<id>),
 * the seed's pictures (/img/<name>, a PNG drawn here in a colour of its name), the share picture
 * (/pic/...) and the training video files (/video/<name>, a bare MP4 container with no frames).
 */
package com.eb.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

class Misc {

    static void register(Backend b) {
        b.route("/getProblemList", true, c -> b.seedArray("help"));
        b.route("/submitBack", true, c -> {
            String content = c.need("content", "请填写10个字以上的问题描述");
            if (content.length() < 10) {
                throw new Backend.Fail("请填写10个字以上的问题描述");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("feedbackId", b.newId());
            feedback.addProperty("userId", Backend.str(c.user, "userId"));
            feedback.addProperty("content", content);
            feedback.addProperty("creatTime", Backend.now());
            b.table("feedback").add(feedback);
            return "反馈成功";
        });
        b.route("/getContactPhoebe", true, c -> Backend.str(b.seed, "contactPhone"));
        b.route("/client/train/getClassify", false, c -> b.seedArray("trainClassify"));
        b.route("/client/train/listVedio", true, c -> {
            List<JsonObject> groups = new ArrayList<>();
            for (JsonElement e : b.seedArray("trainVideos")) {
                JsonObject g = e.getAsJsonObject();
                if (Backend.str(g, "classifyId").equals(c.need("classifyId", "请选择分类"))) {
                    for (JsonElement v : g.getAsJsonArray("tbTrainVideoList")) {
                        JsonObject video = v.getAsJsonObject();
                        video.addProperty("url", b.url(Backend.str(video, "url")));
                        video.addProperty("urlFront", b.url(Backend.str(video, "urlFront")));
                    }
                    groups.add(g);
                }
            }
            return Orders.page(groups, c, 10);
        });
        b.route("/upload/", false, c -> {
            byte[] bytes = b.uploads.get(c.path.substring("/upload/".length()));
            if (bytes == null) {
                throw new Backend.Fail("文件不存在");
            }
            return new Backend.Page(type(bytes), bytes);
        });
        b.route("/img/", false, c -> new Backend.Page("image/png", png(c.path)));
        b.route("/pic/", true, c -> new Backend.Page("image/png", png(c.path)));
        b.route("/video/", false, c -> new Backend.Page("video/mp4", new byte[]{
                0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1',
                0, 0, 0, 8, 'f', 'r', 'e', 'e'}));
    }

    private static String type(byte[] bytes) {
        if (bytes.length > 8 && bytes[0] == (byte) 0x89 && bytes[1] == 'P') {
            return "image/png";
        }
        if (bytes.length > 2 && bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8) {
            return "image/jpeg";
        }
        if (bytes.length > 8 && bytes[4] == 'f' && bytes[5] == 't' && bytes[6] == 'y' && bytes[7] == 'p') {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    /** A 96x96 PNG in one colour taken from the name. */
    static byte[] png(String name) {
        int size = 96;
        int rgb = name.hashCode() & 0x7F7F7F | 0x404040;
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (OutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < size; y++) {
                    z.write(0);
                    for (int x = 0; x < size; x++) {
                        z.write(rgb >> 16);
                        z.write(rgb >> 8);
                        z.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(typeBytes);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
