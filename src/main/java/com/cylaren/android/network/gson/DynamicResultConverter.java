package com.cylaren.android.network.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Date;

import retrofit.converter.ConversionException;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedInput;

/**
 * <p/>
 * A Retrofit Converter that returns the raw body for String results and otherwise delegates to Gson.
 * <p/>
 * Static helper methods are provided for convertToObject and convertFromObject.
 */
public class DynamicResultConverter extends GsonConverter {

    private static final String TAG = DynamicResultConverter.class.getSimpleName();


    /**
     * Each call builds a new Gson with DateAdapter; the caller casts the result to the class
     * described by type.
     */
    public static Object convertToObject(String jsonString, Type type) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Date.class, new DateAdapter());
        return gsonBuilder.create().fromJson(jsonString, type);
    }


    /**
     * type must describe an array, or the cast throws ClassCastException.
     */
    public static Object[] convertToObjectArray(String jsonString, Type type) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Date.class, new DateAdapter());
        
        return (Object[]) gsonBuilder.create().fromJson(jsonString, type);
    }


    public static String convertFromObject(Object object, Type type) {
        GsonBuilder gsonBuilder = new GsonBuilder().registerTypeAdapter(Date.class, new DateAdapter());
        return gsonBuilder.create().toJson(object, type);
    }


    public DynamicResultConverter(Gson gson) {
        super(gson);
    }


    /**
     * String results get the raw body text, not JSON parsing; other types use the Gson given to
     * the constructor, not the helpers' Gson.
     */
    @Override
    public Object fromBody(TypedInput typedInput, Type type) throws ConversionException {
        if (String.class.equals(type)) {
            // The stream is closed on success and on failure; any failure is wrapped in
            // ConversionException.
            try (InputStream in = typedInput.in()) {
                return fromStream(in);
            }
            catch (Exception e) {
                throw new ConversionException(e);
            }
        } else {
            return super.fromBody(typedInput, type);
        }
    }


    /**
     * Returns the body text as sent. Bytes decode with the platform default charset.
     */
    private static String fromStream(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuilder out = new StringBuilder();
        for (int c = reader.read(); c != -1; c = reader.read()) {
            out.append((char) c);
        }
        return out.toString();
    }
}
