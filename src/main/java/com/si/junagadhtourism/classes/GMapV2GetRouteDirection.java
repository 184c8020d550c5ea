package com.si.junagadhtourism.classes;

import com.google.android.gms.maps.model.LatLng;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * It is used for asking the directions service for a route and reading its points
 */
public class GMapV2GetRouteDirection {

    /**
     * Asks the directions service for the route between two points, for a travel mode such as
     * "driving"; returns its XML answer, or null when the call fails.
     */
    public Document getDocument(LatLng start, LatLng end, String mode) {
        // Coordinates are joined with Java's default double text, e.g. 21.5246,70.4663. mode is
        // added unencoded.
        String url = "http://maps.googleapis.com/maps/api/directions/xml?origin=" + start.latitude + "," + start.longitude
                + "&destination=" + end.latitude + "," + end.longitude + "&sensor=false&units=metric&mode=" + mode;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            // Any failure gives null, including an error status, since getInputStream throws on
            // one. Callers check for null before getDirection.
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            in.close();
            return doc;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The route's points in order: where each step starts, then where the last step ends.
     */
    public ArrayList<LatLng> getDirection(Document doc) {
        // With no steps the list is empty. Two steps give three points: start 1, start 2, end 2.
        ArrayList<LatLng> points = new ArrayList<LatLng>();
        NodeList steps = doc.getElementsByTagName("step");
        for (int i = 0; i < steps.getLength(); i++) {
            Element step = (Element) steps.item(i);
            points.add(location(step, "start_location"));
            if (i == steps.getLength() - 1) {
                points.add(location(step, "end_location"));
            }
        }
        return points;
    }

    /**
     * Takes the first tag of that name in the step, and expects lat and lng children that parse as
     * doubles.
     */
    private LatLng location(Element step, String tag) {
        Element location = (Element) step.getElementsByTagName(tag).item(0);
        double lat = Double.parseDouble(location.getElementsByTagName("lat").item(0).getTextContent());
        double lng = Double.parseDouble(location.getElementsByTagName("lng").item(0).getTextContent());
        return new LatLng(lat, lng);
    }
}
