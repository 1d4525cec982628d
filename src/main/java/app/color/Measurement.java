/*
 * Models a timestamped reading with optional info and a float score, and a factory that builds one
 * from a raw time. The shared empty instance reports the unspecified sentinel as its time, null
 * info and a NaN score. Because NaN never compares equal, callers must test it with Float.isNaN.
 * Any other time is wrapped in a TimedMeasurement with null info.
 */
package app.color;

import app.measure.MeasureInfo;
import app.measure.Sentinels;

public interface Measurement {

  MeasurementFactory FACTORY = MeasurementFactory.INSTANCE;

  long getTime();

  MeasureInfo getInfo();

  float getScore();

  final class MeasurementFactory {

    public static final MeasurementFactory INSTANCE = new MeasurementFactory();

    // An unspecified time yields the shared empty measurement
    public final Measurement create(long t) {
      return t == Sentinels.Companion.getUnspecified() ? EmptyMeasurement.INSTANCE : new TimedMeasurement(t, null);
    }

  }

  final class EmptyMeasurement implements Measurement {

    public static final EmptyMeasurement INSTANCE = new EmptyMeasurement();

    @Override
    public long getTime() {
      return Sentinels.Companion.getUnspecified();
    }

    @Override
    public MeasureInfo getInfo() {
      return null;
    }

    @Override
    public float getScore() {
      return Float.NaN;
    }

  }

}
