// Stand-in for ksoap2's SoapSerializationEnvelope (not on Maven Central): writes the request
// envelope and keeps the text of the result element of the reply.
package org.ksoap2.serialization;

import java.util.Map;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** Properties qualified with the method's namespace (as .NET services expect). */
    public boolean dotNet;
    /** Set by the transport: the text of the first child of the response element. */
    public Object bodyIn;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /**
     * Gives the stored text; ksoap2 returns a SoapPrimitive or SoapObject, and throws SoapFault on
     * a fault reply.
     */
    public Object getResponse() {
        return bodyIn;
    }

    public String toXml() {
        SoapObject call = (SoapObject) bodyOut;
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<soap:Envelope xmlns:soap=\"").append(ENV).append('"');
        if (encodingStyle != null) {
            sb.append(" soap:encodingStyle=\"").append(escape(encodingStyle)).append('"');
        }
        sb.append("><soap:Body>");
        String prefix = dotNet ? "" : "n0:";
        sb.append('<').append(prefix).append(call.name).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
                .append(escape(call.namespace)).append("\">");
        for (Map.Entry<String, Object> p : call.properties.entrySet()) {
            sb.append('<').append(p.getKey()).append('>');
            if (p.getValue() != null) {
                sb.append(escape(p.getValue().toString()));
            }
            sb.append("</").append(p.getKey()).append('>');
        }
        sb.append("</").append(prefix).append(call.name).append("></soap:Body></soap:Envelope>");
        return sb.toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
