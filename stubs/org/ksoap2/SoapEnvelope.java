// Stand-in for ksoap2's SoapEnvelope (not on Maven Central): the SOAP 1.1 envelope version and the
// settings a request is written with.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER10 = 100;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Object bodyOut;
    public String encodingStyle;
    public final int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }
}
