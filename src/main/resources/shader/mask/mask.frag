#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform sampler2D u_mask;

// The texture is drawn only where the mask (on unit 1, the frame buffer upside down) is white.
void main() {
    vec4 mask = texture2D(u_mask, vec2(v_texCoords.x, 1.0 - v_texCoords.y));
    gl_FragColor = v_color * texture2D(u_texture, v_texCoords) * mask.a;
}
