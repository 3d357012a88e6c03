/*
 * Stands in for the backend's delivery challan of a move order (the PDF behind a move order's PdfUrl):
 * a one-page PDF 1.4 with the order's number, route and lines, written by hand (Helvetica text, xref table).
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class ChallanPdf {
    private ChallanPdf() {
    }

    static byte[] of(JsonObject mo) {
        List<String> lines = new ArrayList<>();
        lines.add("Delivery Challan " + Endpoints.str(mo, "MoveOrderNo"));
        lines.add("From: " + Endpoints.str(mo, "FromLocation") + "  To: " + Endpoints.str(mo, "ToLocation"));
        lines.add("Docket: " + Endpoints.str(mo, "DocketNumber") + "  ETA: " + Endpoints.str(mo, "ETA"));
        for (JsonElement e : mo.getAsJsonArray("MoveOrderDetails")) {
            JsonObject d = e.getAsJsonObject();
            lines.add(Endpoints.str(d, "PartNo") + "  " + Endpoints.str(d, "SerialNo") + "  Qty " + Endpoints.num(d, "Quantity"));
        }
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 800 Td 16 TL");
        for (String line : lines) {
            text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int start = out.size();
        write(out, xref + "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        out.writeBytes(s.getBytes(StandardCharsets.ISO_8859_1));
    }
}
