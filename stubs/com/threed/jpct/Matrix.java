// Stand-in for the jPCT-AE 3D engine (not available here): a 4x4 matrix for row vectors (v * M), as in jPCT.
package com.threed.jpct;

public class Matrix {
	final float[][] mat = new float[4][4];

	public Matrix() {
		setIdentity();
	}

	/**
	 * Unlike jPCT-AE, where they are public, this stub keeps setIdentity, cloneMatrix, setTo,
	 * getTranslation, rotateX/Y/Z, matMul and invert3x3 package-private, so callers outside
	 * com.threed.jpct cannot reach them.
	 */
	void setIdentity() {
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				mat[i][j] = i == j ? 1f : 0f;
			}
		}
	}

	Matrix cloneMatrix() {
		Matrix m = new Matrix();
		m.setTo(this);
		return m;
	}

	void setTo(Matrix m) {
		for (int i = 0; i < 4; i++) {
			System.arraycopy(m.mat[i], 0, mat[i], 0, 4);
		}
	}

	public void translate(float x, float y, float z) {
		mat[3][0] += x;
		mat[3][1] += y;
		mat[3][2] += z;
	}

	void translate(SimpleVector v) {
		translate(v.x, v.y, v.z);
	}

	SimpleVector getTranslation() {
		return new SimpleVector(mat[3][0], mat[3][1], mat[3][2]);
	}

	// Post-multiplies by a rotation about the axis: column a gets a*cos + b*sin, column b gets -a*sin + b*cos.
	private void rotate(int a, int b, float w) {
		float c = (float) Math.cos(w), s = (float) Math.sin(w);
		for (int i = 0; i < 4; i++) {
			float ma = mat[i][a], mb = mat[i][b];
			mat[i][a] = ma * c + mb * s;
			mat[i][b] = -ma * s + mb * c;
		}
	}

	void rotateX(float w) {
		rotate(1, 2, w);
	}

	void rotateY(float w) {
		rotate(0, 2, w);
	}

	void rotateZ(float w) {
		rotate(0, 1, w);
	}

	void matMul(Matrix m) {
		float[][] r = new float[4][4];
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				r[i][j] = mat[i][0] * m.mat[0][j] + mat[i][1] * m.mat[1][j] + mat[i][2] * m.mat[2][j]
						+ mat[i][3] * m.mat[3][j];
			}
		}
		for (int i = 0; i < 4; i++) {
			System.arraycopy(r[i], 0, mat[i], 0, 4);
		}
	}

	Matrix invert3x3() {
		float[][] a = mat;
		float c00 = a[1][1] * a[2][2] - a[1][2] * a[2][1];
		float c01 = a[1][2] * a[2][0] - a[1][0] * a[2][2];
		float c02 = a[1][0] * a[2][1] - a[1][1] * a[2][0];
		float det = a[0][0] * c00 + a[0][1] * c01 + a[0][2] * c02;
		Matrix r = new Matrix();
		if (det == 0) {
			return r;
		}
		float d = 1f / det;
		r.mat[0][0] = c00 * d;
		r.mat[1][0] = c01 * d;
		r.mat[2][0] = c02 * d;
		r.mat[0][1] = (a[0][2] * a[2][1] - a[0][1] * a[2][2]) * d;
		r.mat[1][1] = (a[0][0] * a[2][2] - a[0][2] * a[2][0]) * d;
		r.mat[2][1] = (a[0][1] * a[2][0] - a[0][0] * a[2][1]) * d;
		r.mat[0][2] = (a[0][1] * a[1][2] - a[0][2] * a[1][1]) * d;
		r.mat[1][2] = (a[0][2] * a[1][0] - a[0][0] * a[1][2]) * d;
		r.mat[2][2] = (a[0][0] * a[1][1] - a[0][1] * a[1][0]) * d;
		return r;
	}

	SimpleVector getZAxis() {
		return new SimpleVector(mat[2][0], mat[2][1], mat[2][2]);
	}
}
