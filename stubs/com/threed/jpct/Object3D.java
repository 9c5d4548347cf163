// Stand-in for the jPCT-AE 3D engine (not available here): an object with a real transform (translation,
// rotation, scale, parents), name, visibility and transparency; the mesh and the drawing state are only kept.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.List;

public class Object3D {
	private static int nextId = 0;

	final int id = nextId++;
	private String name = "object" + id;
	private Mesh mesh;
	private final Matrix rotation = new Matrix();
	private final SimpleVector translation = new SimpleVector();
	private float scale = 1f;
	private final List<Object3D> parents = new ArrayList<Object3D>();
	private final List<Object3D> children = new ArrayList<Object3D>();
	private boolean visible = true;
	private int transparency = -1;
	private int transparencyMode;
	private String textureName;
	private Matrix textureMatrix;
	private RGBColor additionalColor;
	private boolean billboarding;
	private boolean culling = true;
	World world;

	public Object3D(int maxTriangles) {
		mesh = new Mesh();
	}

	public Object3D(Object3D obj) {
		this(obj, false);
	}

	public Object3D(Object3D obj, boolean reuseMesh) {
		mesh = reuseMesh ? obj.mesh : new Mesh();
		rotation.setTo(obj.rotation);
		translation.set(obj.translation);
		scale = obj.scale;
		visible = obj.visible;
		transparency = obj.transparency;
		transparencyMode = obj.transparencyMode;
		textureName = obj.textureName;
		textureMatrix = obj.textureMatrix;
		additionalColor = obj.additionalColor;
		billboarding = obj.billboarding;
		culling = obj.culling;
	}

	public static Object3D createDummyObj() {
		return new Object3D(0);
	}

	/**
	 * Returns a new empty object instead of merging the given ones as jPCT does.
	 */
	public static Object3D mergeAll(Object3D[] objs) {
		return new Object3D(0);
	}

	public Object3D cloneObject() {
		return new Object3D(this, true);
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Mesh getMesh() {
		return mesh;
	}

	/**
	 * Only counts the triangle and returns its index; the vertices and UVs are dropped, whereas
	 * jPCT adds them to the mesh.
	 */
	public int addTriangle(SimpleVector vert1, float u, float v, SimpleVector vert2, float u2, float v2,
			SimpleVector vert3, float u3, float v3) {
		return mesh.triangles++;
	}

	/**
	 * Does nothing here, whereas jPCT prepares the object for rendering, calculating its normals
	 * and bounding box.
	 */
	public void build() {
	}

	public void build(boolean staticUV) {
	}

	public void strip() {
	}

	public void compile() {
	}

	public void calcNormals() {
	}

	public void calcBoundingBox() {
	}

	public void invert() {
	}

	public void enableLazyTransformations() {
	}

	public void clearObject() {
	}

	/**
	 * Does nothing here, whereas jPCT would morph the mesh to the given animation frame.
	 */
	public void animate(float index, int seq) {
	}

	public void addCollisionListener(CollisionListener listener) {
	}

	public void setVirtualizer(Virtualizer virtualizer) {
	}

	public void setLighting(int mode) {
	}

	public void setSortOffset(float offset) {
	}

	public void setCulling(boolean culling) {
		this.culling = culling;
	}

	public void setBillboarding(boolean billboarding) {
		this.billboarding = billboarding;
	}

	public void setTexture(String texname) {
		this.textureName = texname;
	}

	public void setTextureMatrix(Matrix m) {
		this.textureMatrix = m;
	}

	public void setAdditionalColor(RGBColor color) {
		this.additionalColor = color;
	}

	public void setAdditionalColor(int r, int g, int b) {
		this.additionalColor = new RGBColor(r, g, b);
	}

	public void clearAdditionalColor() {
		this.additionalColor = null;
	}

	public void setVisibility(boolean mode) {
		this.visible = mode;
	}

	public boolean getVisibility() {
		return visible;
	}

	public void setTransparency(int trans) {
		this.transparency = trans;
	}

	public void setTransparencyMode(int mode) {
		this.transparencyMode = mode;
	}

	private void addParent(Object3D parent) {
		if (!parents.contains(parent)) {
			parents.add(parent);
		}
	}

	public void addChild(Object3D child) {
		child.addParent(this);
		if (!children.contains(child)) {
			children.add(child);
		}
	}

	public boolean hasChild(Object3D child) {
		return children.contains(child);
	}

	public void translate(float x, float y, float z) {
		translation.x += x;
		translation.y += y;
		translation.z += z;
	}

	public void translate(SimpleVector v) {
		translate(v.x, v.y, v.z);
	}

	public SimpleVector getTranslation() {
		return new SimpleVector(translation);
	}

	public SimpleVector getTranslation(SimpleVector trns) {
		trns.set(translation);
		return trns;
	}

	public void clearTranslation() {
		translation.set(0f, 0f, 0f);
	}

	public void rotateX(float w) {
		rotation.rotateX(w);
	}

	public void rotateY(float w) {
		rotation.rotateY(w);
	}

	public void rotateZ(float w) {
		rotation.rotateZ(w);
	}

	public void clearRotation() {
		rotation.setIdentity();
	}

	public Matrix getRotationMatrix() {
		return rotation;
	}

	public void scale(float factor) {
		if (factor > 0f) {
			scale *= factor;
		}
	}

	public void setScale(float absScale) {
		if (absScale > 0f) {
			scale = absScale;
		}
	}

	// Own scale, rotation and translation, then each parent's world transformation.
	Matrix getWorldTransformation() {
		Matrix m = rotation.cloneMatrix();
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				m.mat[i][j] *= scale;
			}
		}
		m.translate(translation);
		for (Object3D p : parents) {
			m.matMul(p.getWorldTransformation());
		}
		return m;
	}

	public SimpleVector getTransformedCenter() {
		return getWorldTransformation().getTranslation();
	}
}
