/*
 * Pulls master-data changes from a remote sync endpoint and applies them to the app's local SQLite
 * database, reporting progress to a ResultReceiver passed in the starting intent. For each intent,
 * onHandleIntent reads the stored last-sync timestamp, POSTs it to the endpoint, and hands the
 * JSON reply to saveAndDeleteRecords. That method applies the listed deletions first, then clears
 * the existing category and service links of the places being resent, then writes each non-empty
 * table array, and only then stores the server's new timestamp. The receiver, bundle and timestamp
 * fields are set per intent and shared with the inner task, whose steps must run in the order
 * prepare, fetch, apply.
 */
package com.si.junagadhtourism.classes;

import android.app.IntentService;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs as an IntentService, so queued intents are handled one after another on a single worker
 * thread and the fields below never serve two syncs at once.
 */
public class SyncMasterValues extends IntentService
{
    /**
     * Taken from the intent's "receiver" extra at the start of each run; every status, whether
     * sent from this class or from the inner task, goes through it.
     */
    ResultReceiver receiver;
    /**
     * Result codes sent to the receiver: with RUNNING the bundle text is "Running", with FINISHED
     * it is "Finish", and with ERROR it is an exception's text or a fixed message.
     */
    public static final int STATUS_RUNNING = 0;
    public static final int STATUS_FINISHED = 1;
    public static final int STATUS_ERROR = 2;
    /**
     * Endpoint passed to the task as its single argument and read back there as urls[0].
     */
    String url = "http://api.sync-service.example/sync/syncmastervalues";
    /**
     * Written by onPreExecute and read by doInBackground, so onPreExecute must run first or the
     * request carries this initial value instead of the stored timestamp.
     */
    String sLastUpdatedDate = "";

    public SyncMasterValues()
    {
        // The class name becomes the name IntentService gives its worker thread.
        super(SyncMasterValues.class.getName());
    }

    /**
     * One Bundle per run, reused for every send; each status overwrites its EXTRA_TEXT entry
     * before it is sent.
     */
    Bundle bundle = null;
    @Override
    protected void onHandleIntent(Intent intent)
    {
        receiver =  intent.getParcelableExtra("receiver");
        bundle = new Bundle();
        try
        {
            bundle.putString(Intent.EXTRA_TEXT,"Running");
            // Reported before any database or network work, so the receiver learns the run has
            // begun even if the next steps fail.
            receiver.send(STATUS_RUNNING, bundle);
            syncRecords aSyncTask = new syncRecords();
            // The service's own worker thread runs the task's steps in turn, so the records are
            // saved off the main thread and the service ends only when the sync does.
            aSyncTask.onPreExecute();
            // The reply text goes straight into onPostExecute; a null reply is reported there as
            // an error rather than here.
            aSyncTask.onPostExecute(aSyncTask.doInBackground(url));
        }
        catch (Exception e)
        {
            // Reached by any exception escaping the three steps, such as one thrown while reading
            // the stored timestamp; JSON errors inside onPostExecute are handled there and do not
            // arrive here.
            bundle.putString(Intent.EXTRA_TEXT,e.toString());
            receiver.send(STATUS_ERROR, bundle);
        }
    }

    /**
     * Reads the stored sync timestamp from the first row the query returns. The code expects the
     * last_updated_at row to exist: with no rows, get(0) throws, and the run ends with
     * STATUS_ERROR through onHandleIntent's catch.
     */
    private String getLastUpdatedDate()
    {
        String sQuery = "Select attribute_value From application_params Where attribute_name = 'last_updated_at'";
        // Each method here that touches the database opens its own SiCommon on the same path and
        // database name rather than sharing one.
        SiCommon siSqlite = new SiCommon(Constants.PACKEGEDIRECTORYPATH,Constants.DBNAME);
        List<HashMap<String,String>> alApplicationParams = siSqlite.getList(sQuery);
        return alApplicationParams.get(0).get("attribute_value");
    }

    /**
     * Task whose type arguments are the endpoint URL and the reply text; its three steps share the
     * outer fields for the timestamp, the receiver and the bundle.
     */
    private class syncRecords extends AsyncTask<String, Void, String>
    {
        @Override
        protected String doInBackground(String... urls)
        {
            // Only the first argument is used; any further URLs are ignored.
            String url = urls[0];
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> syncValuePairsData = new ArrayList<NameValuePair>();
            // The stored timestamp is sent as the only form parameter of the POST.
            syncValuePairsData.add(new BasicNameValuePair("last_updated_at",sLastUpdatedDate));
            // Whatever makeServiceCall returns, including null, becomes the task's result.
            return sh.makeServiceCall(url, ServiceHandler.POST,syncValuePairsData);
        }

        @Override
        protected void onPreExecute()
        {
            // Sets the shared timestamp that doInBackground sends; an exception here reaches
            // onHandleIntent's catch before the network is touched.
            sLastUpdatedDate = getLastUpdatedDate();
        }

        @Override
        protected void onPostExecute(String result)
        {
            // All parsing and database writes happen here, still on the service's worker thread.
            saveAndDeleteRecords(result);
        }

        /**
         * For each element, deletes the rows of the named table whose named column matches any of
         * the comma-separated values. For example, table_name places, field_name id_place and
         * field_value " 4, 7 ,9" is trimmed to "4, 7 ,9", split into 4, 7 and 9, and deleted with
         * WHERE "id_place" IN (?,?,?) bound to those three values.
         */
        private void deleteRecordsFromLocal(JSONArray aDeletedRecords)
        {
            SiCommon siSqlite = new SiCommon(Constants.PACKEGEDIRECTORYPATH,Constants.DBNAME);
            for (int nDataIndex =0; nDataIndex < aDeletedRecords.length(); nDataIndex++)
            {
                try
                {
                    JSONObject oRecordData = aDeletedRecords.getJSONObject(nDataIndex);
                    // Table and field names are quoted as identifiers; the values are bound.
                    String sTableName = "\"" + oRecordData.getString("table_name").replace("\"", "\"\"") + "\"";
                    // Doubling embedded quotes keeps a name that contains a double quote inside
                    // its identifier; a field named a"b becomes "a""b".
                    String sFieldName = "\"" + oRecordData.getString("field_name").replace("\"", "\"\"") + "\"";
                    // Trimming first and then splitting on commas with optional spaces around them
                    // strips spaces from every value, so " 4, 7 " yields 4 and 7.
                    String[] aFieldValues = oRecordData.getString("field_value").trim().split("\\s*,\\s*");
                    // nCopies gives one placeholder per value, so the number of ? marks always
                    // matches the number of values bound.
                    String sWhere = " WHERE " + sFieldName +" IN ("+ TextUtils.join(",", Collections.nCopies(aFieldValues.length, "?")) + ")";
                    siSqlite.deleteRecordById(sTableName, sWhere, aFieldValues);
                }
                catch (JSONException e)
                {
                    // A malformed element is logged and skipped; the remaining elements are still
                    // deleted.
                    e.printStackTrace();
                }
            }
        }

        /**
         * Applies the reply in a fixed order and reports the outcome. A null reply is reported as
         * STATUS_ERROR, and a responseCode other than "1" as STATUS_FINISHED with no changes. Each
         * array key read below must be present even when empty, since getJSONArray throws on a
         * missing key; that throw stops the remaining steps, keeps the tables already written, and
         * skips the timestamp update, so the next run sends the old timestamp again.
         */
        private void saveAndDeleteRecords(String sResult)
        {
            if(sResult != null)
            {
                try
                {
                    JSONObject oResult = new JSONObject(sResult);
                    if(oResult.getString("responseCode").equalsIgnoreCase("1"))
                    {
                        JSONObject oSyncData = oResult.getJSONObject("syncData");

                        // Deletions run before every save, so nothing saved later in this pass is
                        // removed by this reply's deletions.
                        if (oSyncData.getJSONArray("deleted_records").length() > 0)
                        {
                            deleteRecordsFromLocal(oSyncData.getJSONArray("deleted_records"));
                        }

                        // Existing links of the synced places are cleared before the new ones are saved below
                        if (oSyncData.getJSONArray("place_category").length() > 0)
                        {
                            // For example, if a place is linked locally to categories 2 and 5 and
                            // the reply lists only its link to 2, both local links are deleted
                            // here and only the link to 2 is saved again further down.
                            deletePlacesCategories(oSyncData.getJSONArray("place_category"));
                        }

                        if (oSyncData.getJSONArray("place_services").length() > 0)
                        {
                             // Service links follow the same clear-then-save rule, keyed by the
                             // id_place of each listed link.
                             deletePlacesServices(oSyncData.getJSONArray("place_services"));
                        }

                        // Each save step below runs only when its array has entries; an empty
                        // array leaves that table untouched.
                        if(oSyncData.getJSONArray("categories").length() > 0)
                        {
                            saveCategories(oSyncData.getJSONArray("categories"));
                        }

                        if(oSyncData.getJSONArray("category_services").length() > 0)
                        {
                            saveCategoryServices(oSyncData.getJSONArray("category_services"));
                        }

                        // Places are written before the place link, media and route-place arrays
                        // that refer to them by id_place.
                        if(oSyncData.getJSONArray("places").length() > 0)
                        {
                            savePlaces(oSyncData.getJSONArray("places"));
                        }

                        if(oSyncData.getJSONArray("place_category").length() > 0)
                        {
                            savePlaceCategories(oSyncData.getJSONArray("place_category"));
                        }

                        if(oSyncData.getJSONArray("place_services").length() > 0)
                        {
                            savePlaceServices(oSyncData.getJSONArray("place_services"));
                        }

                        if(oSyncData.getJSONArray("place_media").length() > 0)
                        {
                            savePlaceMedia(oSyncData.getJSONArray("place_media"));
                        }

                        // Routes are written before route_places, which refer to them by id_route.
                        if(oSyncData.getJSONArray("routes").length() > 0)
                        {
                            saveRoutes(oSyncData.getJSONArray("routes"));
                        }

                        if(oSyncData.getJSONArray("route_places").length() > 0)
                        {
                            saveRoutePlaces(oSyncData.getJSONArray("route_places"));
                        }

                        if(oSyncData.getJSONArray("services").length() > 0)
                        {
                            saveServices(oSyncData.getJSONArray("services"));
                        }

                        if(oSyncData.getJSONArray("user_feedbacks_for_entities").length() > 0)
                        {
                            saveUserFeedbacks(oSyncData.getJSONArray("user_feedbacks_for_entities"));
                        }

                        // The new timestamp comes from the top level of the reply, not from
                        // syncData, and is stored only after every array step has run.
                        String updatedDate = oResult.getString("lastUpdatedAt");
                        updateSyncDate(updatedDate);

                        bundle.putString(Intent.EXTRA_TEXT,"Finish");
                        receiver.send(STATUS_FINISHED, bundle);
                    }
                    else
                    {
                        // A response code other than "1" changes no table and keeps the old
                        // timestamp, yet it is still reported as finished rather than as an error.
                        bundle.putString(Intent.EXTRA_TEXT,"Finish");
                        receiver.send(STATUS_FINISHED, bundle);
                    }
                }
                catch (JSONException e)
                {
                    // Catches errors from parsing the reply and from missing top-level or array
                    // keys; a bad field inside one record is caught in its own save or delete
                    // method and never reaches here.
                    bundle.putString(Intent.EXTRA_TEXT,e.toString());
                    receiver.send(STATUS_ERROR, bundle);
                }
            }
            else
            {
                // A null reply means no data arrived, so nothing is changed and the timestamp
                // stays as it was.
                bundle.putString(Intent.EXTRA_TEXT,"SyncProcess don't start");
                receiver.send(STATUS_ERROR, bundle);
            }
        }

        /**
         * Saves each category row. Values are listed in the same order as fieldNames, so a new
         * column must be added to both arrays at the same position. The JSON key category_image
         * fills the file_name column.
         */
        private void saveCategories(JSONArray aCategories)
        {
            SiCommon siSqlite = new SiCommon(Constants.PACKEGEDIRECTORYPATH,Constants.DBNAME);
            String[] fieldNames ={"id_category","category_name","category_color","category_description","file_name","lft","rgt","id_parent","deleted","created_at","updated_at"};
            for(int nDataIndex =0; nDataIndex < aCategories.length(); nDataIndex++)
            {
                try
                {
                    JSONObject oRecordData = aCategories.getJSONObject(nDataIndex);
                    String idCategory = oRecordData.getString("id_category");
                    String categoryName = oRecordData.getString("category_name");
                    String categoryColor = oRecordData.getString("category_color");
                    String categoryDescription = oRecordData.getString("category_description");
                    String categoryImagePath = oRecordData.getString("category_image");
                    String lft = oRecordData.getString("lft");
                    String rgt = oRecordData.getString("rgt");
                    String idParent = oRecordData.getString("id_parent");
                    String deleted = oRecordData.getString("deleted");
                    String createdAt = oRecordData.getString("created_at");
                    String updatedAt = oRecordData.getString("updated_at");
                    String[] fieldValues = {idCategory, categoryName,categoryColor, categoryDescription, categoryImagePath,lft,rgt,idParent,deleted,createdAt,updatedAt};
                    siSqlite.saveRecord("categories",fieldNames,fieldValues);
                }
                catch (JSONException e)
                {
                    // A record missing any key is skipped whole, since every read happens before
                    // saveRecord; the other records are still saved.
                    e.printStackTrace();
                }
            }
        }

        /**
         * Saves the links between categories and services, five columns each, every one read from
         * a key of the same name.
         */
        private void saveCategoryServices(JSONArray aCategoryServices)
        {
            SiCommon siSqlite = new SiCommon(Constants.PACKEGEDIRECTORYPATH,Constants.DBNAME);
            String[] fieldNames ={"id_category_service","id_category","id_service","created_at","updated_at"};
            for(int nDataIndex =0; nDataIndex < aCategoryServices.length(); nDataIndex++)
            {
                try
                {
                    JSONObject oRecordData = aCategoryServices.getJSONObject(nDataIndex);
                    String idCategoryService = oRecordData.getString("id_category_service");
                    String idCategory = oRecordData.getString("id_category");
                    String idService = oRecordData.getString("id_service");
                    String createdAt = oRecordData.getString("created_at");
                    String updatedAt = oRecordData.getString("updated_at");
                    String[] fieldValues = {idCategoryService,idCategory,idService,createdAt,updatedAt};
                    siSqlite.saveRecord("category_services",fieldNames,fieldValues);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Saves each place with twenty columns; the JSON key place_address fills the address
         * column, and every other column is read from a key of its own name.
         */
        private void savePlaces(JSONArray aPlaces)
        {
            SiCommon siSqlite = new SiCommon(Constants.PACKEGEDIRECTORYPATH,Constants.DBNAME);
            String[] fieldNames ={"id_place","place_name","place_description","address","latitude","longitude","fb_page_id","phone_number","web_site","price_range",
                    "event_date","email","time","in_city","filter","rank","admin_rate","deleted","created_at","updated_at"};
            for(int nDataIndex =0; nDataIndex < aPlaces.length(); nDataIndex++)
            {
                try
                {
                    JSONObject oRecordData = aPlaces.getJSONObject(nDataIndex);
                    String idPlace = oRecordData.getString("id_place");
                    String placeName = oRecordData.getString("place_name");
                    String placeDescription = oRecordData.getString("place_description");
                    String placeAddress = oRecordData.getString("place_address");
                    String latitude = oRecordData.getString("latitude");
                    String longitude = oRecordData.getString("longitude");
                    String fbPageId = oRecordData.getString("fb_page_id");
                    String phoneNumber = oRecordData.getString("phone_number");
                    String webSite = oRecordData.getString("web_site");
                    String priceRange = oRecordData.getString("price_range");
                    String eventDate = oRecordData.getString("event_date");
                    String email = oRecordData.getString("email");
                    String time = oRecordData.getString("time");
                    String inCity = oRecordData.getString("in_city");
                    String filter = oRecordData.getString("filter");
                    String rank = oRecordData.getString("rank");
                    String adminRate = oRecordData.getString("admin_rate");
                    String deleted = oRecordData.getString("deleted");
                    String createdAt = oRecordData.getString("created_at");
                    String updatedAt = oRecordData.getString("updated_at");
                    // The two arrays are parallel, so a column added to fieldNames needs its value
                    // at the same position here.
                    String[] fieldValues = {idPlace,placeName,placeDescription,placeAddress,latitude,longitude,fbPageId,phoneNumber,webSite,priceRange,eventDate,email,
                            time,inCity,filter,rank,adminRate,deleted,createdAt,updatedAt};
                    siSqlite.saveRecord("places",fieldNames,fieldValues);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

        }

        /**
         * Saves place-category links; the JSON key is_default fills the is_default_category
         * column.
         */
        private void savePlaceCategories(JSONArray aPlaceCategories)
        {
            SiCommon siSqlite = new SiCommon(Constants.PACKEGEDIRECTORYPATH,Constants.DBNAME);
            String[] fieldNames ={"id_place_category","id_place","id_category","is_default_category","created_at","updated_at"};
            for (int nDataIndex =0; nDataIndex < aPlaceCategories.length(); nDataIndex++)
            {
                try
                {
                    JSONObject oRecordData = aPlaceCategories.getJSONObject(nDataIndex);
                    String idPlaceCategory = oRecordData.getString("id_place_category");
                    String idPlace = oRecordData.getString("id_place");
                    String idCategory = oRecordData.getString("id_category");
                    String isDefaultCategory = oRecordData.getString("is_default");
                    String createdAt = oRecordData.getString("created_at");
                    String updatedAt = oRecordData.getString("updated_at");
                    String[] fieldValues = {idPlaceCategory,idPlace,idCategory,isDefaultCategory,createdAt,updatedAt};
                    siSqlite.saveRecord("place_category",fieldNames,fieldValues);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Saves place-service links; the links of these places were already cleared earlier in
         * saveAndDeleteRecords.
         */
        private void savePlaceServices(JSONArray aPlaceServices)
        {
            SiCommon siSqlite = new SiCommon(Constants.PACKEGEDIRECTORYPATH,Constants.DBNAME);
            String[] fieldNames ={"id_place_service","id_place","id_service","created_at","updated_at"};
            for(int nDataIndex =0; nDataIndex < aPlaceServices.length(); nDataIndex++)
            {
                try
                {
                    JSONObject oRecordData = aPlaceServices.getJSONObject(nDataIndex);
                    String idPlaceServices = oRecordData.getString("id_place_service");
                    String idPlace = oRecordData.getString("id_place");
                    String idService = oRecordData.getString("id_service");
                    String createdAt = oRecordData.getString("created_at");
                    String updatedAt = oRecordData.getString("updated_at");
                    String[] fieldValues = {idPlaceServices,idPlace,idService,createdAt,updatedAt};
                    siSqlite.saveRecord("place_services",fieldNames,fieldValues);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Saves media entries per place; unlike category and service links, the existing media of
         * a place is not cleared first.
         */
        private void savePlaceMedia(JSONArray aPlaceMedia)
        {
            SiCommon siSqlite = new SiCommon(Constants.PACKEGEDIRECTORYPATH,Constants.DBNAME);
            String[] fieldNames ={"id_place_media","id_place","file_name","default_media","created_at","updated_at"};
            for(int nDataIndex =0; nDataIndex < aPlaceMedia.length(); nDataIndex++)
            {
                try
                {
                    JSONObject oRecordData = aPlaceMedia.getJSONObject(nDataIndex);
                    String idPlaceMedia = oRecordData.getString("id_place_media");
                    String idPlace = oRecordData.getString("id_place");
                    String fileName = oRecordData.getString("file_name");
                    String defaultMedia = oRecordData.getString("default_media");
                    String createdAt = oRecordData.getString("created_at");
                    String updatedAt = oRecordData.getString("updated_at");
                    String[] fieldValues = {idPlaceMedia,idPlace,fileName,defaultMedia,createdAt,updatedAt};
                    siSqlite.saveRecord("place_media",fieldNames,fieldValues);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Saves routes; the key route_description fills the description column and the key
         * file_name fills kml_file_name.
         */
        private void saveRoutes(JSONArray aRoutes)
        {
            SiCommon siSqlite = new SiCommon(Constants.PACKEGEDIRECTORYPATH,Constants.DBNAME);
            String[] fieldNames ={"id_route","route_name","description","kml_file_name","route_image","route_type","rank","time","created_at","updated_at"};
            for(int nDataIndex =0; nDataIndex < aRoutes.length(); nDataIndex++)
            {
                try
                {
                    JSONObject oRecordData = aRoutes.getJSONObject(nDataIndex);
                    String idRoute = oRecordData.getString("id_route");
                    String routeName = oRecordData.getString("route_name");
                    String routeDescription = oRecordData.getString("route_description");
                    String kmlFileName = oRecordData.getString("file_name");
                    String routeImageFileName = oRecordData.getString("route_image");
                    String routeType  = oRecordData.getString("route_type");
                    String rank = oRecordData.getString("rank");
                    String time = oRecordData.getString("time");
                    String createdAt = oRecordData.getString("created_at");
                    String updatedAt = oRecordData.getString("updated_at");
                    String[] fieldValues = {idRoute,routeName,routeDescription,kmlFileName,routeImageFileName,routeType,rank,time,createdAt,updatedAt};
                    siSqlite.saveRecord("routes",fieldNames,fieldValues);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Saves the links between routes and places, five columns each, read from keys of the same
         * names.
         */
        private void saveRoutePlaces(JSONArray aRoutePlaces)
        {
            SiCommon siSqlite = new SiCommon(Constants.PACKEGEDIRECTORYPATH,Constants.DBNAME);
            String[] fieldNames ={"id_route_place","id_route","id_place","created_at","updated_at"};
            for(int nDataIndex =0; nDataIndex < aRoutePlaces.length(); nDataIndex++)
            {
                try
                {
                    JSONObject oRecordData = aRoutePlaces.getJSONObject(nDataIndex);
                    String idRoutePlace = oRecordData.getString("id_route_place");
                    String idRoute = oRecordData.getString("id_route");
                    String idPlace = oRecordData.getString("id_place");
                    String createdAt = oRecordData.getString("created_at");
                    String updatedAt = oRecordData.getString("updated_at");
                    String[] fieldValues = {idRoutePlace,idRoute,idPlace,createdAt,updatedAt};
                    siSqlite.saveRecord("route_places",fieldNames,fieldValues);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Saves service rows, each of the five columns read from a key of the same name.
         */
        private void saveServices(JSONArray aServices)
        {
            SiCommon siSqlite = new SiCommon(Constants.PACKEGEDIRECTORYPATH,Constants.DBNAME);
            String[] fieldNames ={"id_service","service_name","file_name","created_at","updated_at"};
            for(int nDataIndex =0; nDataIndex < aServices.length(); nDataIndex++)
            {
                try
                {
                    JSONObject oRecordData = aServices.getJSONObject(nDataIndex);
                    String idService = oRecordData.getString("id_service");
                    String serviceName = oRecordData.getString("service_name");
                    String serviceImage = oRecordData.getString("file_name");
                    String createdAt = oRecordData.getString("created_at");
                    String updatedAt = oRecordData.getString("updated_at");
                    String[] fieldValues = {idService,serviceName,serviceImage,createdAt,updatedAt};
                    siSqlite.saveRecord("services",fieldNames,fieldValues);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Saves user feedback rows received from the server. The id comes from the key
         * id_user_feedback_for_entity and the name from users_name, stored in
         * id_user_feedbacks_for_entity and user_name, and is_local is always written as "0" for
         * rows arriving this way.
         */
        private void saveUserFeedbacks(JSONArray aUserFeedbacks)
        {
            SiCommon siSqlite = new SiCommon(Constants.PACKEGEDIRECTORYPATH,Constants.DBNAME);
            String[] fieldNames ={"id_user_feedbacks_for_entity","id_user","user_name","id_entity","entity_type","review","comment","is_liked","is_favorite","is_local","created_at","updated_at"};
            for(int nDataIndex =0; nDataIndex < aUserFeedbacks.length(); nDataIndex++)
            {
                try
                {
                    JSONObject oRecordData = aUserFeedbacks.getJSONObject(nDataIndex);
                    String idUserFeddback = oRecordData.getString("id_user_feedback_for_entity");
                    String idUser = oRecordData.getString("id_user");
                    String sUserName = oRecordData.getString("users_name");
                    String idEntity = oRecordData.getString("id_entity");
                    String entityType = oRecordData.getString("entity_type");
                    String review = oRecordData.getString("review");
                    String comment = oRecordData.getString("comment");
                    String isLiked = oRecordData.getString("is_liked");
                    String isFavorite = oRecordData.getString("is_favorite");
                    String isLocal = "0";
                    String createdAt = oRecordData.getString("created_at");
                    String updatedAt = oRecordData.getString("updated_at");
                    String[] fieldValues = {idUserFeddback,idUser,sUserName,idEntity,entityType,review,comment,isLiked,isFavorite,isLocal,createdAt,updatedAt};
                    siSqlite.saveRecord("user_feedbacks_for_entities",fieldNames,fieldValues);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Writes the server's timestamp into both attribute_value and updated_at of the
         * last_updated_at row, which getLastUpdatedDate reads at the start of the next run.
         */
        private  void updateSyncDate(String updatedDate)
        {
            SiCommon siSqlite = new SiCommon(Constants.PACKEGEDIRECTORYPATH,Constants.DBNAME);
            String[] aFieldNames = {"attribute_value","updated_at"};
            String[] aFieldValues = {updatedDate, updatedDate};
            String sWhereCondition= "AND attribute_name = 'last_updated_at'";
            siSqlite.updateRecord("application_params", aFieldNames, aFieldValues, sWhereCondition);
        }
    }

    private void deletePlacesCategoriesAndServicesFromLocal(JSONArray aDeletedPlaceIds)
    {
        SiCommon siSqlite = new SiCommon(Constants.PACKEGEDIRECTORYPATH, Constants.DBNAME);
        for (int nDataIndex =0; nDataIndex < aDeletedPlaceIds.length(); nDataIndex++)
        {
            try
            {
                JSONObject oRecordData = aDeletedPlaceIds.getJSONObject(nDataIndex);
                String sTableName = "place_services";
                String sWhere = " WHERE id_place = ?";
                siSqlite.deleteRecordById(sTableName,sWhere, oRecordData.getString("id_place"));

                sTableName = "place_category";
                siSqlite.deleteRecordById(sTableName, sWhere, oRecordData.getString("id_place"));
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes every place_category row of each place named by a link in the reply, using that
     * link's id_place; a place listed in several links is deleted again, with no rows left to
     * match.
     */
    private void deletePlacesCategories(JSONArray aDeletedPlaceIds)
    {
        SiCommon siSqlite = new SiCommon(Constants.PACKEGEDIRECTORYPATH, Constants.DBNAME);
        for (int nDataIndex =0; nDataIndex < aDeletedPlaceIds.length(); nDataIndex++)
        {
            try
            {
                JSONObject oRecordData = aDeletedPlaceIds.getJSONObject(nDataIndex);
                String sTableName = "place_category";
                String sWhere = " WHERE id_place = ?";
                siSqlite.deleteRecordById(sTableName, sWhere, oRecordData.getString("id_place"));
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as the method above but for place_services, run before savePlaceServices writes the
     * reply's links back.
     */
    private void deletePlacesServices(JSONArray aDeletedPlaceIds)
    {
        SiCommon siSqlite = new SiCommon(Constants.PACKEGEDIRECTORYPATH, Constants.DBNAME);
        for (int nDataIndex =0; nDataIndex < aDeletedPlaceIds.length(); nDataIndex++)
        {
            try
            {
                JSONObject oRecordData = aDeletedPlaceIds.getJSONObject(nDataIndex);
                String sTableName = "place_services";
                String sWhere = " WHERE id_place = ?";
                siSqlite.deleteRecordById(sTableName, sWhere, oRecordData.getString("id_place"));
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

}
