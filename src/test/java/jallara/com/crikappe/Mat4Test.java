/*
 * Checks the mat4 operations the game relies on. Each test transforms points with
 * Multiplies(result, point) through apply, or compares the whole column-major float[16] with
 * android.opengl.Matrix. model() builds translate, then rotate, then scale, so the inverse,
 * transpose and position tests work on a matrix that has all three parts.
 */
package jallara.com.crikappe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.opengl.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mat4 rules the game rests on, checked against android.opengl.Matrix where it has one. */
@RunWith(RobolectricTestRunner.class)
public class Mat4Test {

    /**
     * Tolerance for float rounding in the computed products; plain copies are compared with 0
     * instead.
     */
    private static final float E = 1e-5f;

    private static void assertVec(float x, float y, float z, vec3 v) {
        assertEquals(x, v.x, E);
        assertEquals(y, v.y, E);
        assertEquals(z, v.z, E);
    }

    /**
     * A fresh result vector for each call, so one assertion's point is never overwritten by the
     * next transform.
     */
    private static vec3 apply(mat4 m, float x, float y, float z) {
        vec3 r = new vec3();
        m.Multiplies(r, new vec3(x, y, z));
        return r;
    }

    /** A sample model matrix: translate * rotate * scale. */
    private static mat4 model() {
        // Multiplying T by R and then by S in place leaves m = T·R·S, so a point is scaled first,
        // then rotated, then moved.
        mat4 m = new mat4(), r = new mat4(), s = new mat4();
        m.translate(new vec3(3, -2, 5));
        r.rotate(new vec3(1, 2, 3), 40);
        s.scale(2, 0.5f, 3);
        m.Multiplies(r);
        m.Multiplies(s);
        return m;
    }

    @Test
    public void pointsGoThroughTranslateScaleRotateRightHanded() {
        mat4 m = new mat4();
        m.translate(new vec3(1, 2, 3));
        assertVec(2, 3, 4, apply(m, 1, 1, 1));
        m.scale(new vec3(2, 3, 4));
        assertVec(2, 3, 4, apply(m, 1, 1, 1)); // scale overwrites the translation
        m.rotate_y(90);
        // rotate_y also replaces the matrix rather than composing with the scale: (1,0,0) lands at
        // exactly (0,0,-1), not at length 2. The x axis turning to -z is the right-handed sense.
        assertVec(0, 0, -1, apply(m, 1, 0, 0));
        m.rotate_x(90);
        assertVec(0, 0, 1, apply(m, 0, 1, 0));
        m.rotate_z(90);
        assertVec(0, 1, 0, apply(m, 1, 0, 0));
        mat4 axis = new mat4();
        // The axis (0,0,5) is not unit length, yet the result matches rotate_z(90), so rotate
        // normalises its axis.
        axis.rotate(new vec3(0, 0, 5), 90);
        assertArrayEquals(m.mat, axis.mat, E);
    }

    @Test
    public void multipliesIsThisTimesM() {
        // FontGPU/Sprite: identity, translate, Multiplies(scale) = scale first, then move.
        mat4 t = new mat4(), s = new mat4();
        t.translate(new vec3(10, 0, 0));
        s.scale(2, 2, 2);
        t.Multiplies(s);
        // Worked through: (1,1,1) is scaled to (2,2,2), then moved by 10 in x, giving (12,2,2).
        assertVec(12, 2, 2, apply(t, 1, 1, 1));

        mat4 a = model(), b = new mat4(), ret = new mat4();
        b.rotate_x(33);
        float[] ref = new float[16];
        // multiplyMM gives a·b. The out-argument form and the in-place form must both match it.
        Matrix.multiplyMM(ref, 0, a.mat, 0, b.mat, 0);
        a.Multiplies(ret, b);
        assertArrayEquals(ref, ret.mat, E);
        a.Multiplies(b);
        assertArrayEquals(ref, a.mat, E);
    }

    @Test
    public void inverseTransposeAndRotationWriteIntoTheArgument() {
        mat4 m = model(), inv = new mat4(), prod = new mat4();
        float[] before = m.mat.clone();
        // inverse writes only into its argument; m must stay bit-identical.
        m.inverse(inv);
        assertArrayEquals(before, m.mat, 0f);
        // Both orders of product must give the identity, not just one of them.
        inv.Multiplies(prod, m);
        assertArrayEquals(new mat4().mat, prod.mat, E);
        m.Multiplies(prod, inv);
        assertArrayEquals(new mat4().mat, prod.mat, E);

        mat4 tr = new mat4();
        float[] ref = new float[16];
        Matrix.transposeM(ref, 0, m.mat, 0);
        m.transpose(tr);
        assertArrayEquals(ref, tr.mat, 0f);

        mat4 rot = new mat4();
        // Zeroing first means the result cannot pass on identity entries left in rot, including
        // mat[15] checked below.
        rot.zero();
        m.rotation(rot);
        assertVec(0, 0, 0, apply(rot, 0, 0, 0));
        // d is m's image of (1,2,3) minus its image of the origin: the 3×3 part alone, without
        // translation. rot must reproduce it.
        vec3 d = apply(m, 1, 2, 3);
        d.Sottrai(apply(m, 0, 0, 0));
        vec3 r = apply(rot, 1, 2, 3);
        assertVec(d.x, d.y, d.z, r);
        assertEquals(1f, rot.mat[15], 0f);
    }

    @Test
    public void lookAtAndPerspectiveMatchAndroidMatrix() {
        float[] ref = new float[16];
        mat4 m = new mat4();
        m.look_at(new vec3(1, 2, 3), new vec3(-4, 6, 0.5f), new vec3(0, 0, 1));
        Matrix.setLookAtM(ref, 0, 1, 2, 3, -4, 6, 0.5f, 0, 0, 1);
        assertArrayEquals(ref, m.mat, E);

        m.perspective(90, 800f / 480f, 0.05f, 100000f); // as Player.SetPerspective
        Matrix.perspectiveM(ref, 0, 90, 800f / 480f, 0.05f, 100000f);
        assertArrayEquals(ref, m.mat, E);
        m.perspective(1, 1, 0.000001f, 4); // Monster.Collide
        Matrix.perspectiveM(ref, 0, 1, 1, 0.000001f, 4);
        // A 1-degree field of view puts entries near 115, where float rounding exceeds 1e-5, hence
        // the looser tolerance.
        assertArrayEquals(ref, m.mat, 1e-3f);
    }

    @Test
    public void positionIsTheTranslationColumn() {
        mat4 m = model();
        float[] before = m.mat.clone();
        m.SetPositionOnly(new vec3(7, 8, 9));
        // Entries 0 to 11, the rotation and scale columns, stay exact; only the translation column
        // changes.
        for (int i = 0; i < 12; i++) assertEquals(before[i], m.mat[i], 0f);
        assertVec(7, 8, 9, apply(m, 0, 0, 0));
        vec3 p = new vec3();
        // position returns the vector it was given, so calls can be chained.
        assertSame(p, m.position(p));
        assertVec(7, 8, 9, p);
        vec3 g = new vec3();
        m.getposition(g);
        assertVec(7, 8, 9, g);
    }
}
