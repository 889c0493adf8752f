// Stand-in for ksoap2's HttpTransportSE (not on Maven Central): posts the SOAP 1.1 envelope over
// HTTP and reads the reply's result element (a SOAP fault or another status than 200 is an IOException).
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class HttpTransportSE {
    private final String url;
    private final int timeout;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        SoapSerializationEnvelope env = (SoapSerializationEnvelope) envelope;
        byte[] request = env.toXml().getBytes("UTF-8");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            conn.setFixedLengthStreamingMode(request.length);
            OutputStream out = conn.getOutputStream();
            out.write(request);
            out.close();
            int status = conn.getResponseCode();
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in == null) {
                throw new IOException("HTTP status " + status);
            }
            try {
                env.bodyIn = parse(in);
            } catch (XmlPullParserException e) {
                if (status == 200) {
                    throw e;
                }
            } finally {
                in.close();
            }
            if (status != 200) {
                throw new IOException("HTTP status " + status);
            }
        } finally {
            conn.disconnect();
        }
    }

    /** The text of the first child of the element in the Body; a Fault throws its faultstring. */
    private static String parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParser p = XmlPullParserFactory.newInstance().newPullParser();
        p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        p.setInput(in, null);
        int bodyDepth = -1;
        boolean fault = false;
        for (int e = p.next(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
            if (e == XmlPullParser.END_TAG && p.getDepth() <= bodyDepth) {
                return null;
            }
            if (e != XmlPullParser.START_TAG) {
                continue;
            }
            if (bodyDepth < 0) {
                if ("Body".equals(p.getName()) && SoapEnvelope.ENV.equals(p.getNamespace())) {
                    bodyDepth = p.getDepth();
                }
            } else if (p.getDepth() == bodyDepth + 1) {
                fault = "Fault".equals(p.getName()) && SoapEnvelope.ENV.equals(p.getNamespace());
            } else if (p.getDepth() == bodyDepth + 2) {
                if (!fault) {
                    return p.nextText();
                } else if ("faultstring".equals(p.getName())) {
                    throw new IOException(p.nextText());
                }
            }
        }
        throw new XmlPullParserException("no SOAP Body in the reply");
    }
}
