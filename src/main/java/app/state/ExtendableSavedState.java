/*
 * Saved view state that carries, besides the parent's state, Bundles stored under String keys in
 * the public states map. Callers create it from the parent's state and then fill states.
 * writeToParcel flattens the map into parallel key and Bundle arrays, and the private parcel
 * constructor, reached through CREATOR, reads them back.
 */
package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;

public class ExtendableSavedState
    extends androidx.customview.view.AbsSavedState
{

    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {

        @Override
        public ExtendableSavedState createFromParcel(Parcel parcel)
        {
            return new ExtendableSavedState(parcel, null);
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel parcel, ClassLoader classloader)
        {
            return new ExtendableSavedState(parcel, classloader);
        }

        @Override
        public ExtendableSavedState[] newArray(int i)
        {
            return new ExtendableSavedState[i];
        }

    };
    /**
     * Keys and Bundles are written as two arrays of equal length, paired by index. An empty map
     * writes a size of 0 and two empty arrays.
     */
    public final SimpleArrayMap<String, Bundle> states;

    private ExtendableSavedState(Parcel parcel, ClassLoader classloader)
    {
        super(parcel, classloader);
        // Reads in the order writeToParcel wrote: superclass state, count, keys, then Bundles.
        // readStringArray and readTypedArray expect arrays already sized to that count.
        int size = parcel.readInt();
        String keys[] = new String[size];
        parcel.readStringArray(keys);
        Bundle bundles[] = new Bundle[size];
        parcel.readTypedArray(bundles, Bundle.CREATOR);
        states = new SimpleArrayMap<>(size);
        for(int i = 0; i < size; i++)
            states.put(keys[i], bundles[i]);

    }

    public ExtendableSavedState(Parcelable parcelable)
    {
        super(parcelable);
        states = new SimpleArrayMap<>();
    }

    @Override
    public String toString()
    {
        return (new StringBuilder()).append("ExtendableSavedState{").append(Integer.toHexString(System.identityHashCode(this))).append(" states=").append(states).append("}").toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        super.writeToParcel(parcel, i);
        int size = states.size();
        parcel.writeInt(size);
        String keys[] = new String[size];
        Bundle bundles[] = new Bundle[size];
        for(int j = 0; j < size; j++)
        {
            keys[j] = states.keyAt(j);
            bundles[j] = states.valueAt(j);
        }

        parcel.writeStringArray(keys);
        parcel.writeTypedArray(bundles, 0);
    }
}
