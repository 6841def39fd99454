/*
 * Draws a Box2D world as wire outlines through one ShapeRenderer. render sets the projection, then
 * drawWorld opens a Line batch for fixture outlines, bounding boxes and joints, and a separate
 * Point batch for contacts. Constructor flags choose which of these parts appear, and colorFor
 * picks each body's color. Shape geometry is moved into world space with the body transform and
 * staged in a companion vertex buffer and scratch vectors shared by every instance; each draw step
 * overwrites what the previous one left there. dispose releases the ShapeRenderer.
 */
package collision2

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Matrix4
import com.badlogic.gdx.physics.box2d.Body
import com.badlogic.gdx.physics.box2d.BodyDef
import com.badlogic.gdx.physics.box2d.ChainShape
import com.badlogic.gdx.physics.box2d.CircleShape
import com.badlogic.gdx.physics.box2d.Contact
import com.badlogic.gdx.physics.box2d.EdgeShape
import com.badlogic.gdx.physics.box2d.Fixture
import com.badlogic.gdx.physics.box2d.Joint
import com.badlogic.gdx.physics.box2d.JointDef
import com.badlogic.gdx.physics.box2d.PolygonShape
import com.badlogic.gdx.physics.box2d.Shape
import com.badlogic.gdx.physics.box2d.World
import com.badlogic.gdx.graphics.glutils.ShapeRenderer
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.physics.box2d.Transform
import com.badlogic.gdx.utils.Disposable
import kotlin.math.cos
import kotlin.math.sin

public class PhysicsDebugRenderer
(private var drawShapes: Boolean = true, private var drawJoints: Boolean = true, private var drawBounds: Boolean = false, private var drawInactive: Boolean = true, private var drawVelocities: Boolean = false, private var drawContacts: Boolean = true) : Disposable {
    // Created in init; every line and point goes through it, and dispose releases it.
    private var renderer: ShapeRenderer
    private val inactiveColor = Color(0.5f, 0.5f, 0.3f, 1f)

    // Public and mutable, so callers can change the outline color of static bodies; dynamicColor
    // below works the same way for dynamic bodies.
    var staticColor = Color(0.5f, 0.9f, 0.5f, 1.0f)
    private var kinematicColor = Color(0.5f, 0.5f, 0.9f, 1.0f)
    private val sleepingColor = Color(0.6f, 0.6f, 0.6f, 1.0f)
    private val awakeColor = Color(0.9f, 0.7f, 0.7f, 1.0f)
    var dynamicColor = Color(0.9f, 0.7f, 0.7f, 1.0f)

     private val aabbColor = Color(0.5f, 0.8f, 0.8f, 1.0f)
     private val contactColor = Color(1.0f, 0.0f, 1.0f, 1.0f)
     private val jointColor = Color(1.0f, 0.0f, 0.0f, 1.0f)

    // Scratch points used by drawPolyline and drawCircle; they carry nothing from one call to the
    // next.
    private val firstPoint = Vector2()
    private val currentPoint = Vector2()
    private val previousPoint = Vector2()

    init {
        renderer = ShapeRenderer()
        // The shared vertex buffer is refilled by every new renderer.
        for (i in tmpVertices.indices) {
            tmpVertices[i] = Vector2()
        }
    }

    // Joins vertices[0] to vertices[count-1] in order and, when closed, links the last point back
    // to the first. vertices[0] is read even when count is 1 or less, and entries below count must
    // be non-null. Example: four corners with closed true give four lines, with closed false
    // three.
    private fun drawPolyline(vertices: Array<Vector2?>, count: Int, color: Color, closed: Boolean) {
        renderer.setColor(color.r, color.g, color.b, color.a)

        previousPoint.set(vertices[0])
        firstPoint.set(vertices[0])

        for (i in 1..<count) {
            val vertex = vertices[i]!!
            renderer.line(previousPoint.x, previousPoint.y, vertex.x, vertex.y)
            previousPoint.set(vertex)
        }

        if (closed) {
            renderer.line(firstPoint.x, firstPoint.y, previousPoint.x, previousPoint.y)
        }
    }

    // Also colors contact points, using the body of fixture A.
    private fun colorFor(body: Body): Color {
        // The first matching branch wins; bodies for which isActive() is false always take inactiveColor.
        return if (!body.isActive()) inactiveColor
        else if (body.getType() == BodyDef.BodyType.StaticBody) staticColor
        else if (body.getType() == BodyDef.BodyType.KinematicBody) kinematicColor
        else if (body.getType() == BodyDef.BodyType.DynamicBody) dynamicColor
        else if (!body.isAwake()) sleepingColor
        else awakeColor
    }

    private fun drawWorld(world: World) {
        // Shapes, bounds and joints all share this Line batch; contacts need Point mode, so this
        // batch is ended before that one begins.
        renderer.begin(ShapeRenderer.ShapeType.Line)

        if (drawShapes || drawBounds) {
            // Bodies are gathered into the companion tmpBodies array, which is reused on every
            // frame.
            world.getBodies(tmpBodies)
            for (body in tmpBodies) {
                // Bodies for which isActive() is false are skipped only when drawInactive is off.
                if (!body.isActive() && !drawInactive) continue

                drawBody(body)
            }
        }

        // Joints are drawn even when drawShapes and drawBounds are both off.
        if (drawJoints) {
            world.getJoints(tmpJoints)
            for (joint in tmpJoints) {
                drawJoint(joint)
            }
        }

        renderer.end()

        if (drawContacts) {
            renderer.begin(ShapeRenderer.ShapeType.Point)
            for (contact in world.getContactList()) {
                drawContact(contact)
            }
            renderer.end()
        }
    }

    // Outlines the axis-aligned box around a fixture in world space. For a circle the center is
    // moved to world space and expanded by the radius; for a polygon the box is the min and max
    // over all transformed vertices. Other shape types draw nothing.
    private fun drawFixtureBounds(fixture: Fixture, transform: Transform) {
        if (fixture.getType() == Shape.Type.Circle) {
            val shape = fixture.getShape() as CircleShape
            val radius = shape.getRadius()

            tmpVertices[0]!!.set(shape.getPosition())
            // mul changes the vector in place; example: world center (2, 3) with radius 1 gives
            // corners (1, 2) and (3, 4).
            transform.mul(tmpVertices[0])
            tmpMin.set(tmpVertices[0]!!.x - radius, tmpVertices[0]!!.y - radius)
            tmpMax.set(tmpVertices[0]!!.x + radius, tmpVertices[0]!!.y + radius)

            tmpVertices[0]!!.set(tmpMin.x, tmpMin.y)
            tmpVertices[1]!!.set(tmpMax.x, tmpMin.y)
            tmpVertices[2]!!.set(tmpMax.x, tmpMax.y)
            tmpVertices[3]!!.set(tmpMin.x, tmpMax.y)

            drawPolyline(tmpVertices, 4, aabbColor, true)
        } else if (fixture.getType() == Shape.Type.Polygon) {
            val shape = fixture.getShape() as PolygonShape
            val vertexCount = shape.getVertexCount()
            shape.getVertex(0, tmpVertices[0])
            // mul returns the same vector it changed, so tmpMin and tmpMax start at the first
            // world-space vertex.
            tmpMin.set(transform.mul(tmpVertices[0]))
            tmpMax.set(tmpMin)

            for (i in 1..<vertexCount) {
                val v = tmpVertices[i]!!
                shape.getVertex(i, v)
                transform.mul(v)

                tmpMin.x = Math.min(tmpMin.x, v.x)
                tmpMin.y = Math.min(tmpMin.y, v.y)
                tmpMax.x = Math.max(tmpMax.x, v.x)
                tmpMax.y = Math.max(tmpMax.y, v.y)
            }

            // The four corners overwrite the first buffer slots; the polygon vertices are no
            // longer needed at this point.
            tmpVertices[0]!!.set(tmpMin.x, tmpMin.y)
            tmpVertices[1]!!.set(tmpMax.x, tmpMin.y)
            tmpVertices[2]!!.set(tmpMax.x, tmpMax.y)
            tmpVertices[3]!!.set(tmpMin.x, tmpMax.y)
            drawPolyline(tmpVertices, 4, aabbColor, true)
        }
    }

    // Marks only the first manifold point of a contact, colored like fixture A's body.
    private fun drawContact(contact: Contact) {
        val manifold = contact.getWorldManifold()

        // A touching pair with no contact points has nothing to mark.
        if (manifold.getNumberOfContactPoints() == 0) return

        val point = manifold.getPoints()[0]
        val body = contact.getFixtureA().getBody()
        renderer.setColor(colorFor(body))
        renderer.point(point.x, point.y, 0f)
    }

    // A distance joint is one segment between its anchors; other joints also link each body to its anchor.
    private fun drawJoint(joint: Joint) {
        val p1 = joint.getAnchorA()
        val p2 = joint.getAnchorB()
        // Anchors are world points; the body positions come from each body's transform.
        if (joint.getType() != JointDef.JointType.DistanceJoint) {
            drawSegment(joint.getBodyA().getTransform().getPosition(), p1, jointColor)
            drawSegment(joint.getBodyB().getTransform().getPosition(), p2, jointColor)
        }
        drawSegment(p1, p2, jointColor)
    }

    private fun drawSegment(x1: Vector2, x2: Vector2, color: Color) {
        renderer.setColor(color)
        renderer.line(x1.x, x1.y, x2.x, x2.y)
    }

    // Loads each shape's local vertices into tmpVertices, transforms them to world space and
    // outlines them: polygons closed, chains open, and an edge as a closed two-point polyline,
    // which draws its segment twice. Circles go to drawCircle instead. A shape's vertex count must
    // fit the 1000-slot buffer.
    private fun drawFixture(fixture: Fixture, transform: Transform, color: Color) {
        if (fixture.getType() == Shape.Type.Circle) {
            val circle = fixture.getShape() as CircleShape

            tmpPosition.set(circle.getPosition())
            transform.mul(tmpPosition)

            // In libGDX's Transform, vals[2] and vals[3] hold the cosine and sine of the body
            // angle, so the spoke drawn by drawCircle follows the body's rotation.
            drawCircle(tmpPosition, circle.getRadius(), tmpCenter.set(transform.vals[2], transform.vals[3]), color)

            return
        }

        if (fixture.getType() == Shape.Type.Edge) {
            val edge = fixture.getShape() as EdgeShape
            edge.getVertex1(tmpVertices[0])
            edge.getVertex2(tmpVertices[1])
            transform.mul(tmpVertices[0])
            transform.mul(tmpVertices[1])
            drawPolyline(tmpVertices, 2, color, true)
        } else if (fixture.getType() == Shape.Type.Polygon) {
            val chain = fixture.getShape() as PolygonShape
            val vertexCount = chain.getVertexCount()
            for (i in 0..<vertexCount) {
                chain.getVertex(i, tmpVertices[i])
                transform.mul(tmpVertices[i])
            }
            drawPolyline(tmpVertices, vertexCount, color, true)
        } else if (fixture.getType() == Shape.Type.Chain) {
            val chain = fixture.getShape() as ChainShape
            val vertexCount = chain.getVertexCount()
            for (i in 0..<vertexCount) {
                chain.getVertex(i, tmpVertices[i])
                transform.mul(tmpVertices[i])
            }
            drawPolyline(tmpVertices, vertexCount, color, false)
        }
    }

    // Approximates the circle with 20 points, links each to the one before and closes the ring
    // back to the first, then draws a spoke one radius long from the center along axis. Example:
    // radius 2 at (0, 0) with axis (1, 0) ends the spoke at (2, 0).
    private fun drawCircle(center: Vector2, radius: Float, axis: Vector2, color: Color) {
        var angle = 0f

        renderer.setColor(color.r, color.g, color.b, color.a)
        for (i in 0..19) {
            currentPoint.set(
                (cos(angle) * radius) + center.x,
                (sin(angle) * radius) + center.y
            )


            if (i == 0) {
                previousPoint.set(currentPoint)
                firstPoint.set(currentPoint)
            } else {
                renderer.line(previousPoint.x, previousPoint.y, currentPoint.x, currentPoint.y)
                previousPoint.set(currentPoint)
            }
            // One twentieth of a full turn per segment
            angle += 0.31415927f
        }

        renderer.line(firstPoint.x, firstPoint.y, previousPoint.x, previousPoint.y)

        // The 3D line overload with z set to 0 draws the spoke.
        renderer.line(center.x, center.y, 0f, center.x + (axis.x * radius), center.y + (axis.y * radius), 0f)
    }

    // The projection is set before drawWorld begins its batches, so it applies to every line and
    // point drawn this frame.
    fun render(world: World, projMatrix: Matrix4?) {
        renderer.setProjectionMatrix(projMatrix)
        drawWorld(world)
    }

    // Draws each fixture with the same body transform and color. With drawVelocities on, a segment
    // from the body position to position plus linear velocity is drawn in jointColor, once for
    // each fixture. Bounds are drawn per fixture whenever drawBounds is on, whatever drawShapes
    // is.
    protected fun drawBody(body: Body) {
        val transform = body.getTransform()

        for (fixture in body.getFixtureList()) {
            if (drawShapes) {
                drawFixture(fixture, transform, colorFor(body))
                if (drawVelocities) {
                    val position = body.getPosition()
                    drawSegment(position, body.getLinearVelocity().add(position), jointColor)
                }
            }

            if (drawBounds) drawFixtureBounds(fixture, transform)
        }
    }

    override fun dispose() {
        renderer.dispose()
    }

    companion object {
        /**
         * Shared by every instance; init puts a Vector2 in each slot so the draw methods can
         * dereference them with !!. No shape can use more than 1000 vertices.
         */
        private val tmpVertices = arrayOfNulls<Vector2>(1000)

        private val tmpBodies = com.badlogic.gdx.utils.Array<Body>()

        private val tmpJoints = com.badlogic.gdx.utils.Array<Joint>()

        /**
         * World-space center of the circle being drawn.
         */
        private val tmpPosition = Vector2()
        /**
         * Holds the axis that drawFixture passes to drawCircle.
         */
        private var tmpCenter = Vector2()

        /**
         * Running corners of the bounding box built in drawFixtureBounds.
         */
        private val tmpMin = Vector2()
        private val tmpMax = Vector2()

    }
}
