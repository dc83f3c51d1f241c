// Stand-in for the ksoap2 SoapSerializationEnvelope, written from the app's calls only (the
// constructor with VER10/VER11, dotNet, setOutputSoapObject, getResponse). Writes the request
// envelope and reads the reply envelope with the platform's DOM parser. Not the library's code.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlPullParserException;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /**
     * true: .NET (document/literal) style, the parameters are elements in the request's namespace.
     * false: the method element carries a prefix, the parameters are unqualified and typed.
     */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The first value of the reply (a SoapPrimitive for text, a SoapObject for elements). */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        SoapObject body = (SoapObject) bodyIn;
        // Only the first value is returned, even when the reply element holds several; ksoap2
        // returns all of them in a Vector when there is more than one.
        return body == null || body.getPropertyCount() == 0 ? null : body.getProperty(0);
    }

    @Override
    public byte[] createRequestData() {
        SoapObject request = (SoapObject) bodyOut;
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
                .append("\" xmlns:v=\"").append(ENV).append("\"><v:Header/><v:Body>");
        String tag = dotNet ? request.getName() : "n0:" + request.getName();
        sb.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
                .append(escape(request.getNamespace())).append("\">");
        for (int i = 0; i < request.getPropertyCount(); i++) {
            PropertyInfo p = request.getPropertyInfo(i);
            Object value = p.getValue();
            sb.append('<').append(p.getName());
            if (value == null) {
                sb.append(" i:nil=\"true\"/>");
                continue;
            }
            if (!dotNet) {
                sb.append(" i:type=\"d:").append(xsdType(value)).append('"');
            }
            sb.append('>').append(escape(value.toString())).append("</").append(p.getName()).append('>');
        }
        sb.append("</").append(tag).append("></v:Body></v:Envelope>");
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void parseResponse(InputStream in) throws IOException, XmlPullParserException {
        Element first;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler());
            Element envelope = builder.parse(in).getDocumentElement();
            Element body = child(envelope, "Body");
            first = body == null ? null : child(body, null);
        } catch (SAXException | ParserConfigurationException e) {
            throw new XmlPullParserException(e.getMessage());
        }
        if (first == null) {
            throw new XmlPullParserException("no SOAP Body element in the reply");
        }
        if ("Fault".equals(first.getLocalName()) && ENV.equals(first.getNamespaceURI())) {
            // Only faultcode and faultstring are read here; ksoap2's SoapFault also keeps the
            // faultactor and detail of the fault.
            bodyIn = new SoapFault(text(child(first, "faultcode")), text(child(first, "faultstring")));
        } else {
            bodyIn = read(first);
        }
    }

    private static Object read(Element element) {
        if (child(element, null) == null) {
            if ("true".equals(element.getAttributeNS(XSI, "nil"))) {
                return null;
            }
            return new SoapPrimitive(element.getTextContent());
        }
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                PropertyInfo p = new PropertyInfo();
                p.setName(n.getLocalName());
                p.setValue(read((Element) n));
                object.addProperty(p);
            }
        }
        return object;
    }

    /** The first child element with this local name (any name when null). */
    private static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String text(Element e) {
        return e == null ? null : e.getTextContent();
    }

    private static String xsdType(Object value) {
        if (value instanceof Integer) return "int";
        if (value instanceof Long) return "long";
        if (value instanceof Boolean) return "boolean";
        return "string";
    }

    private static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\r': sb.append("&#13;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
