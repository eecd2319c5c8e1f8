/*
 * Acts as one of several unrelated helpers, chosen by the constructor, with the untyped fields
 * source and secondary holding different types for each role. As a ReadableSource it delegates
 * reads and remembers the most recent URI in secondary. With kind 9 it keeps a set of MediaCodecs
 * in sync with a LoudnessCodecController. It can also check an ECDSA private value against a
 * public point, dispatch events to listener holders, and forward results in zza. Each method casts
 * the fields to its own types, so it must only be called on an instance built for that role.
 */
package unnamed;

import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.math.BigInteger;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CompositeHandler implements TaskCompletion, ReadableSource, ResultCallback4 {
    public final int kind;
    public Object source;
    public Object secondary;

    /**
     * The boolean is ignored and both fields stay null.
     */
    public CompositeHandler(int i, boolean z) {
        this.kind = i;
    }

    @Override
    public void addListener(TransferObserver listener) {
        // getClass forces a NullPointerException for a null listener before the call is delegated.
        listener.getClass();
        ((ReadableSource) this.source).addListener(listener);
    }

    /**
     * Requires source to be the codec HashSet created by the kind 9 constructor.
     */
    public void resetLoudnessController(int loudnessControllerType) {
        LoudnessCodecController i = (LoudnessCodecController) this.secondary;
        if (i != null) {
            i.close();
            // The field is cleared before the new controller is created, so if creation throws,
            // secondary holds null instead of a closed controller.
            this.secondary = null;
        }
        LoudnessCodecController createLoudnessCodecController = LoudnessControllers.create(loudnessControllerType, new DefaultLoudnessListener());
        this.secondary = createLoudnessCodecController;
        // Drop codecs the new controller refuses to take
        Iterator iterator = ((HashSet) this.source).iterator();
        while (iterator.hasNext()) {
            if (!createLoudnessCodecController.addMediaCodec((MediaCodec) iterator.next())) {
                // Refused codecs leave the set, so the set keeps matching what the current
                // controller holds and unregisterCodec stays consistent with it.
                iterator.remove();
            }
        }
    }

    /**
     * Returns null, after logging a reason, on any failed check. Otherwise it builds the key only
     * when the private value times the curve generator equals the stored public point.
     */
    public EcdsaPrivateKey buildEcdsaSigner() {
        EcdsaPublicKey publicKey = (EcdsaPublicKey) this.source;
        if (publicKey == null) {
            Logger2.info("Cannot build without a ecdsa public key");
            return null;
        }

        SecretHolder secret = (SecretHolder) this.secondary;
        if (secret == null) {
            Logger2.info("Cannot build without a private value");
            return null;
        }

        BigInteger privateValue = (BigInteger) secret.value;
        ECPoint publicValue = publicKey.publicPoint;
        EcdsaParameters parameters = publicKey.keyParameters.parameters;
        BigInteger order = parameters.spec.getOrder();

        // The private value must lie in 1..order-1; for example, 0 and the order itself are both
        // rejected.
        if (privateValue.signum() <= 0 || privateValue.compareTo(order) >= 0) {
            Logger2.info("Invalid private value");
            return null;
        }

        ECParameterSpec parameterSpec = parameters.spec;
        if (!EcCurveSpecs.sameSpec(parameterSpec, EcCurveSpecs.NIST_P256) && !EcCurveSpecs.sameSpec(parameterSpec, EcCurveSpecs.NIST_P384) && !EcCurveSpecs.sameSpec(parameterSpec, EcCurveSpecs.NIST_P521)) {
            Logger2.info("spec must be NIST P256, P384 or P521");
            return null;
        }

        if (privateValue.signum() == 1) {
            if (privateValue.compareTo(parameterSpec.getOrder()) >= 0) {
                Logger2.info("k must be smaller than the order of the generator");
                return null;
            }
            EllipticCurve curveSpec = parameterSpec.getCurve();
            ECPoint generator = parameterSpec.getGenerator();
            EcCurveSpecs.checkOnCurve(generator, curveSpec);
            BigInteger a = parameterSpec.getCurve().getA();
            BigInteger modulosField = EcCurveSpecs.fieldModulus(curveSpec);

            // Montgomery ladder computing privateValue * generator in projective coordinates
            ProjectivePoint product1 = EcCurveSpecs.toProjective(ECPoint.POINT_INFINITY, modulosField);
            ProjectivePoint product2 = EcCurveSpecs.toProjective(generator, modulosField);
            // Worked case for k = 5 (binary 101, bitLength 3). i=3, bit 0: p2 = O+G = G, p1 = O.
            // i=2, bit 1: p1 = G, p2 = 2G. i=1, bit 0: p2 = 3G, p1 = 2G. i=0, bit 1: p1 = 5G, p2 =
            // 6G.
            int bitLength = privateValue.bitLength();

            // Keeps p2 = p1 + G after every step, with one add and one double whatever the bit.
            // Starting one bit above the top bit only turns p2 into G.
            for (int i = bitLength; i >= 0; i--) {
                if (privateValue.testBit(i)) {
                    product1 = EcCurveSpecs.addPoints(product1, product2, a, modulosField);
                    product2 = EcCurveSpecs.doublePoint(product2, a, modulosField);
                } else {
                    product2 = EcCurveSpecs.addPoints(product1, product2, a, modulosField);
                    product1 = EcCurveSpecs.doublePoint(product1, a, modulosField);
                }
            }

            ECPoint result;
            // A zero Z marks the point at infinity, which has no affine form.
            if (product1.z.equals(BigInteger.ZERO)) {
                result = ECPoint.POINT_INFINITY;
            } else {
                // Converts Jacobian coordinates to affine: x = X/Z² and y = Y/Z³ mod p.
                BigInteger inverseZ = product1.z.modInverse(modulosField);
                BigInteger invertedZSquared = inverseZ.multiply(inverseZ).mod(modulosField);
                BigInteger affineX = product1.x.multiply(invertedZSquared).mod(modulosField);
                BigInteger affineY = product1.y.multiply(invertedZSquared).mod(modulosField).multiply(inverseZ).mod(modulosField);
                result = new ECPoint(affineX, affineY);
            }

            EcCurveSpecs.checkOnCurve(result, curveSpec);

            // A value that is in range but belongs to a different key pair still fails here and
            // yields null.
            if (result.equals(publicValue)) {
                return new EcdsaPrivateKey((EcdsaPublicKey) this.source, (SecretHolder) this.secondary);
            }
            Logger2.info("Invalid private value");
            return null;
        }

        Logger2.info("k must be positive");
        return null;
    }

    @Override
    public long open(SourceSpec sourceSpec) throws SourceOpenException {
        // First records the requested URI. On success and on failure alike, it then replaces it
        // with the delegate's reported URI when non-null and calls zjj before returning or
        // rethrowing.
        ReadableSource readableSource = (ReadableSource) this.source;
        this.secondary = sourceSpec.uri;
        Map properties = Collections.emptyMap();
        try {
            long j = readableSource.open(sourceSpec);
            Uri zzc = readableSource.zzc();
            if (zzc != null) {
                this.secondary = zzc;
            }
            readableSource.zzj();
            return j;
        } catch (Throwable th) {
            Uri zzc2 = readableSource.zzc();
            if (zzc2 != null) {
                this.secondary = zzc2;
            }
            readableSource.zzj();
            throw th;
        }
    }

    @Override
    public int read(byte[] bArr, int i, int i2) throws IOException {
        return ((ReadableSource) this.source).read(bArr, i, i2);
    }

    /**
     * The controller is only touched when the codec was in the set, so unknown or repeated codecs
     * are ignored.
     */
    public void unregisterCodec(MediaCodec mediaCodec) {
        if (((HashSet) this.source).remove(mediaCodec)) {
            LoudnessCodecController i = (LoudnessCodecController) this.secondary;
            if (i != null) {
                i.removeMediaCodec(mediaCodec);
            }
        }
    }

    /**
     * Requires secondary to be the listener list from the kind 10 constructor. Its iterator is a
     * snapshot, so listeners added during dispatch are not visited.
     */
    public void dispatchEvent(Holder2 rl) {
        for (EventListenerHolder wi : (CopyOnWriteArrayList<EventListenerHolder>) this.secondary) {
            Event target = wi.target;
            Handler handler = wi.handler;
            EventRunnable wf = new EventRunnable(2, rl, target);
            String str = Strings.value;
            Looper looper = handler.getLooper();
            // Run directly on the handler's own thread, otherwise post; skip dead threads
            if (looper.getThread().isAlive()) {
                if (looper == Looper.myLooper()) {
                    // On the handler's own thread the event is delivered before dispatchEvent
                    // returns; from other threads it arrives later.
                    wf.run();
                } else {
                    handler.post(wf);
                }
            }
        }
    }

    @Override
    public void zza(Object obj) {
        // Kind 0 expects a ResultPair in source and a Throwable in secondary. Every other kind
        // passes source and secondary straight to onResult.
        switch (this.kind) {
            case 0:
                ResultSink c = (ResultSink) obj;
                ResultPair pair = (ResultPair) this.source;
                c.onComplete((ResultKey) pair.first, pair.second, (Throwable) this.secondary);
                return;
            default:
                ((ResultListener) obj).onResult((ResultOwner) this.source, (ResultValue) this.secondary);
                return;
        }
    }

    @Override
    public Uri zzc() {
        return ((ReadableSource) this.source).zzc();
    }

    @Override
    public void zzd() throws SourceCloseException {
        ((ReadableSource) this.source).zzd();
    }

    @Override
    public Map zzj() {
        return ((ReadableSource) this.source).zzj();
    }

    /**
     * Kind 1: source holds a copy of the parsed items, secondary the int array.
     */
    public CompositeHandler(ParsedItems pi, int[] iArr) {
        this.kind = 1;
        this.source = EmptyImmutable.copyOf(pi);
        this.secondary = iArr;
    }

    public CompositeHandler(CopyOnWriteArrayList copyOnWriteArrayList, DispatchTarget dispatchTarget) {
        this.kind = 10;
        this.secondary = copyOnWriteArrayList;
        this.source = dispatchTarget;
    }

    public CompositeHandler(ReadableSource readableSource) {
        this.kind = 5;
        this.source = readableSource;
        // Starts with Uri.EMPTY so zzc-related state is non-null even before any open call.
        this.secondary = Uri.EMPTY;
        Collections.emptyMap();
    }

    public CompositeHandler(int i, Object obj, Object obj2) {
        this.kind = i;
        this.source = obj;
        this.secondary = obj2;
    }

    /**
     * Only kind 9 gets the empty codec set needed by resetLoudnessController and unregisterCodec.
     */
    public CompositeHandler(int i) {
        this.kind = i;
        switch (i) {
            case 9:
                this.source = new HashSet();
                return;
            default:
                this.source = null;
                this.secondary = null;
                return;
        }
    }
}
