package nz.co.alvorio.android.module;

import adapters.DateAdapter;
import adapters.UriAdapter;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import sqltypes.SqlTypesSupport;

import typeadapters.ClassTypeAdapterFactory;
import typeadapters.DateTypeAdapter;
import typeadapters.TypeAdapterFactories;

/**
 * Builds the Gson instance with Date and Uri adapters, then repeats the builder's own factory
 * assembly.
 */
public final class GsonFactory implements dagger.internal.Factory {
    public final ApplicationHolder module;

    public GsonFactory(ApplicationHolder applicationHolder) {
        this.module = applicationHolder;
    }

    @Override
    public final Object get() {
        // Null check on the module; throws NullPointerException if it is missing.
        this.module.getClass();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.a(Date.class, new DateAdapter());
        gsonBuilder.a(Uri.class, new UriAdapter());
        // Capacity covers the factories from both lists plus up to three date factories (Date,
        // Timestamp, sql Date).
        ArrayList arrayList = new ArrayList(gsonBuilder.e.size() + 3 + gsonBuilder.f.size() + 0);
        arrayList.addAll(gsonBuilder.e);
        // The builder's factories are reversed so the most recently registered one is consulted
        // first.
        Collections.reverse(arrayList);
        ArrayList arrayList2 = new ArrayList(gsonBuilder.f);
        Collections.reverse(arrayList2);
        arrayList.addAll(arrayList2);
        boolean supportsSqlTypes = SqlTypesSupport.SUPPORTS_SQL_TYPES;
        DateTypeAdapter.DateType dateType = DateTypeAdapter.DateType.DATE;
        // Date factories are added only when neither date style is 2; otherwise none of them is
        // registered.
        if (!(gsonBuilder.g == 2 || gsonBuilder.h == 2)) {
            DateTypeAdapter dateAdapter = new DateTypeAdapter<>(dateType, gsonBuilder.g, gsonBuilder.h);
            ClassTypeAdapterFactory defaultFactory = TypeAdapterFactories.DEFAULT_FACTORY;
            ClassTypeAdapterFactory dateFactory = new ClassTypeAdapterFactory(Date.class, dateAdapter);
            ClassTypeAdapterFactory timestampFactory;
            ClassTypeAdapterFactory sqlDateFactory;
            if (supportsSqlTypes) {
                DateTypeAdapter.DateType timestampType = SqlTypesSupport.TIMESTAMP_DATE_TYPE;
                timestampType.getClass();
                DateTypeAdapter timestampAdapter = new DateTypeAdapter<>(timestampType, gsonBuilder.g, gsonBuilder.h);
                Class timestampClass = timestampType.dateClass;
                timestampFactory = new ClassTypeAdapterFactory(timestampClass, timestampAdapter);
                DateTypeAdapter.DateType sqlDateType = SqlTypesSupport.DATE_DATE_TYPE;
                sqlDateType.getClass();
                DateTypeAdapter sqlDateAdapter = new DateTypeAdapter<>(sqlDateType, gsonBuilder.g, gsonBuilder.h);
                Class sqlDateClass = sqlDateType.dateClass;
                sqlDateFactory = new ClassTypeAdapterFactory(sqlDateClass, sqlDateAdapter);
            } else {
                timestampFactory = null;
                sqlDateFactory = null;
            }
            arrayList.add(dateFactory);
            // The two SQL date factories are added only when SQL types are supported, and always
            // after the plain Date factory.
            if (supportsSqlTypes) {
                arrayList.add(timestampFactory);
                arrayList.add(sqlDateFactory);
            }
        }
        // The builder's collections are copied so that later changes to the builder do not affect
        // this Gson.
        return new Gson(gsonBuilder.a, gsonBuilder.c, new HashMap(gsonBuilder.d), gsonBuilder.i, gsonBuilder.j, gsonBuilder.b, new ArrayList(gsonBuilder.e), new ArrayList(gsonBuilder.f), arrayList, gsonBuilder.k, gsonBuilder.l, new ArrayList(gsonBuilder.m));
    }
}
