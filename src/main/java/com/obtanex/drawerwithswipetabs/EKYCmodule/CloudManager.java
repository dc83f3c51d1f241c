/*
 * Sends one SOAP 1.1 request to a service path resolved against Constants.OpenIP and returns the
 * reply as text. Each request carries the login token as an AuthorizationKey header. The two
 * public methods differ only in the transport timeout they pass to the shared call.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import com.obtanex.Common.Constants;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * SOAP calls to the e-KYC document service (Constants.EKYCURL / EKYCURL2, a service beside the
 * main one under Constants.OpenIP), whose replies are JSON ({"STATUS":..,"ERRM":..,"GT":[..]}).
 * A null result means the call failed.
 */
public class CloudManager {

    public static String callSacServiceMethod(String url, String serviceName, String operation, PropertyInfo[] properties) {
        // Timeout of 60000 ms, one minute.
        return call(url, serviceName, operation, properties, 60000);
    }

    public static String callUploadServiceMethod(String url, String serviceName, String operation, PropertyInfo[] properties) {
        // Timeout of 500000 ms, a little over eight minutes, for upload operations.
        return call(url, serviceName, operation, properties, 500000);
    }

    private static String call(String url, String serviceName, String operation, PropertyInfo[] properties, int timeout) {
        try {
            SoapObject request = new SoapObject(Constants.NAME_SPACE, operation);
            // Properties are added in array order; a null array throws, and the call then returns
            // null.
            for (PropertyInfo property : properties) {
                request.addProperty(property);
            }
            List<HeaderProperty> headers = new ArrayList<HeaderProperty>();
            headers.add(new HeaderProperty("AuthorizationKey", Constants.mmlogintknmm));
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Makes ksoap2 encode the request the way .NET SOAP services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            // A relative url is resolved against OpenIP, while an absolute url replaces it.
            HttpTransportSE transport = new HttpTransportSE(new URL(new URL(Constants.OpenIP), url).toString(), timeout);
            // The SOAP action is the namespace, then the service name, "/", and the operation.
            transport.call(Constants.NAME_SPACE + serviceName + "/" + operation, envelope, headers);
            Object response = envelope.getResponse();
            // A null reply and any exception both give null, so callers cannot tell a failure from
            // an empty response.
            return response == null ? null : response.toString();
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }
}
